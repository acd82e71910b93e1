/*
 * Asks each header parser in turn for an image's orientation or type from one shared stream, and
 * returns the first answer that is not the unknown value. Both methods mark the stream before
 * asking, wrapping it in a pooled buffered stream when marks aren't supported. They reset it after
 * every parser, so each parser reads from the same starting point. The unknown value is -1 for
 * orientation and UNKNOWN for type, and it is also returned for a null stream or an empty parser
 * list.
 */
package com.bumptech.glide.load;

import app.core.BufferPool;
import app.core.PooledBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class ImageHeaderParserUtils {
    public static int getOrientation(List<ImageHeaderParser> list, InputStream inputStream, BufferPool bufferPool) throws IOException {
        if (inputStream == null) {
            return -1;
        }
        if (!inputStream.markSupported()) {
            inputStream = new PooledBufferedInputStream(inputStream, bufferPool);
        }
        // The mark limit is 5 MiB (5 × 1024 × 1024 = 5242880 bytes); if a parser reads past it,
        // the following reset may fail.
        inputStream.mark(5242880);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = list.get(i);
            int orientation;
            try {
                orientation = imageHeaderParser.getOrientation(inputStream, bufferPool);
            } catch (Throwable th) {
                // Rewinds before rethrowing, so the stream is back at the mark even when a parser
                // fails.
                inputStream.reset();
                throw th;
            }
            if (orientation != -1) {
                inputStream.reset();
                return orientation;
            }
            inputStream.reset();
        }
        return -1;
    }

    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> list, InputStream inputStream, BufferPool bufferPool) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!inputStream.markSupported()) {
            inputStream = new PooledBufferedInputStream(inputStream, bufferPool);
        }
        inputStream.mark(5242880);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = list.get(i);
            ImageHeaderParser.ImageType type;
            try {
                type = imageHeaderParser.getType(inputStream);
            } catch (Throwable th) {
                inputStream.reset();
                throw th;
            }
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                inputStream.reset();
                return type;
            }
            inputStream.reset();
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
