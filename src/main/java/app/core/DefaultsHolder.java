/*
 * Exposes one shared ConfigOptions instance, built with argument 0, as the default options.
 */
package app.core;

public final class DefaultsHolder {
  public static final ConfigOptions DEFAULT_OPTIONS = new ConfigOptions(0);
}
