/*
 * Field-less value class whose equals accepts any ItemMetadata and whose hashCode is constant;
 * EMPTY is a shared instance.
 */
package app.core;

/**
 * Metadata of a media item; holds no values, so all instances are equal.
 */
public final class ItemMetadata {
    public static final ItemMetadata EMPTY = new ItemMetadata();

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ItemMetadata;
    }

    @Override
    public int hashCode() {
        return ItemMetadata.class.hashCode();
    }
}
