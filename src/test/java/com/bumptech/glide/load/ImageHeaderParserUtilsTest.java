/*
 * Checks that ImageHeaderParserUtils asks parsers in list order and returns the first real answer,
 * rewinding the stream so each parser reads from the start. Each parser built by parser reads one
 * byte and answers only when that byte equals match. Otherwise it returns -1 for orientation and
 * UNKNOWN for type, which count as no answer.
 */
package com.bumptech.glide.load;

import static org.junit.Assert.*;

import app.core.BufferPool;
import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import org.junit.Test;

public class ImageHeaderParserUtilsTest {
    private final BufferPool pool = new BufferPool();

    /** Reads the first byte; answers only when it matches. */
    private static ImageHeaderParser parser(int match, int orientation, ImageType type) {
        return new ImageHeaderParser() {
            @Override
            public int getOrientation(InputStream is, BufferPool p) throws IOException {
                return is.read() == match ? orientation : -1;
            }

            @Override
            public ImageType getType(InputStream is) throws IOException {
                return is.read() == match ? type : ImageType.UNKNOWN;
            }
        };
    }

    @Test
    public void firstAnsweringParserWinsAndStreamIsRewound() throws IOException {
        InputStream in = new ByteArrayInputStream(new byte[] {7, 8});
        // Trace: the first parser reads 7, not 1, and gives -1. After the rewind the second parser
        // reads 7 and answers 6, so the third is never asked.
        assertEquals(6, ImageHeaderParserUtils.getOrientation(Arrays.asList(
                parser(1, 3, null), parser(7, 6, null), parser(7, 8, null)), in, pool));
        // Reading 7 here shows the stream was put back at its first byte after the winning parser.
        assertEquals(7, in.read());
        // ByteArrayInputStream's mark starts at position 0, so reset rewinds it fully for the type
        // check.
        in.reset();
        assertEquals(ImageType.PNG, ImageHeaderParserUtils.getType(Arrays.asList(
                parser(1, 0, ImageType.GIF), parser(7, 0, ImageType.PNG)), in, pool));
        assertEquals(7, in.read());
    }

    @Test
    public void noAnswerAndUnmarkableStream() throws IOException {
        // This stream has no mark support and yields a single 7, so the utilities cannot rewind it
        // directly.
        InputStream unmarkable = new InputStream() {
            private int left = 1;

            @Override
            public int read() {
                return left-- > 0 ? 7 : -1;
            }
        };
        // No parser matches 7, so the result is -1.
        assertEquals(-1, ImageHeaderParserUtils.getOrientation(Arrays.asList(
                parser(1, 3, null), parser(2, 3, null)), new ByteArrayInputStream(new byte[] {7}), pool));
        assertEquals(ImageType.UNKNOWN, ImageHeaderParserUtils.getType(Arrays.asList(
                parser(1, 0, ImageType.GIF)), new ByteArrayInputStream(new byte[] {7}), pool));
        // Wrapped, so the second parser still sees the first byte.
        assertEquals(4, ImageHeaderParserUtils.getOrientation(Arrays.asList(
                parser(1, 3, null), parser(7, 4, null)), unmarkable, pool));
    }
}
