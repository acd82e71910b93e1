/*
 * Immutable holder of an int whose bits are individual option flags.
 */
package app.core;

/**
 * Options given as a bit set of flags.
 */
public final class ConfigOptions {
    public final int flags;

    public ConfigOptions(int flags) {
        this.flags = flags;
    }
}
