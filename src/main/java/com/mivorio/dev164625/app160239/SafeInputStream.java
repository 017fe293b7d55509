/*
 * Wraps a stream so skip(count) returns fewer than count bytes only at end of stream; ItemBuilder
 * wraps thumbnail downloads in it before BitmapFactory decodes them.
 */
package com.mivorio.dev164625.app160239;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

final class SafeInputStream extends FilterInputStream {

    public SafeInputStream(InputStream stream) {
        super(stream);
    }

    // keeps skipping by reading single bytes when the wrapped stream skips nothing
    @Override
    public final long skip(long count) throws IOException {
        long skipped = 0L;
        do {
            if (skipped >= count)
                return skipped;
            long step = this.in.skip(count - skipped);
            // Example: skip(10) where the wrapped skip returns 0 reads one byte and counts it as
            // 1, then tries again for the remaining 9.
            if (step == 0L) {
                int byteRead = read();
                if (byteRead < 0)
                    return skipped;
                step = 1L;
            }
            skipped += step;
        } while (true);
    }
}
