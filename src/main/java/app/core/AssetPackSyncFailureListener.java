/*
 * Shared, stateless listener that logs a failed sync of active asset packs, with the exception's
 * text appended to the message.
 */
package app.core;

public final class AssetPackSyncFailureListener implements FailureListener {
  public static final AssetPackSyncFailureListener INSTANCE = new AssetPackSyncFailureListener();

  @Override
  public final void onFailure(Exception e) {
    LogHolder.logger.log(
        String.format("Could not sync active asset packs. %s", e));
  }
}
