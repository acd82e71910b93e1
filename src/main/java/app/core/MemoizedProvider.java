/*
 * Supplies FeatureFlags through one shared instance. Its constructor wraps a DefaultFeatureFlags
 * in a measurement p object, then passes that to ProviderUtils.memoize. Every get call returns
 * whatever the resulting supplier yields.
 */
package app.core;

public final class MemoizedProvider implements Supplier {
  public static final MemoizedProvider INSTANCE = new MemoizedProvider();

  public final Supplier<FeatureFlags> supplier;

  public MemoizedProvider() {
    DefaultFeatureFlags defaults = new DefaultFeatureFlags();
    com.google.android.gms.internal.measurement.p wrapped = new com.google.android.gms.internal.measurement.p<>(defaults);
    this.supplier = ProviderUtils.memoize(wrapped);
  }

  @Override
  public final Object get() {
    return supplier.get();
  }
}
