/*
 * Contract for image header parsers. Each method returns a result, or a sentinel (-1 for
 * orientation, UNKNOWN for type) when this parser cannot tell, so a caller can check for the
 * sentinel and try another parser.
 */
package com.bumptech.glide.load;

import app.core.BufferPool;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads an image's header to find its type and its EXIF orientation.
 */
public interface ImageHeaderParser {
    /**
     * Returns the EXIF orientation, or -1 when this parser cannot tell.
     */
    int getOrientation(InputStream is, BufferPool bufferPool) throws IOException;

    /**
     * Returns the image type, or UNKNOWN when this parser cannot tell.
     */
    ImageType getType(InputStream is) throws IOException;

    /** The image formats a parser can recognise. */
    enum ImageType {
        GIF,
        JPEG,
        PNG,
        /** PNG with an alpha channel. */
        PNG_A,
        WEBP,
        UNKNOWN
    }
}
