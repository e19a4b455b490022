/*
 * Copies everything an input stream yields into an output stream, 8 KB at a time.
 */
package com.qualera.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {

    /**
     * Copies everything and closes both streams.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        // The try-with-resources takes over both of the caller's streams, so they are closed even
        // when a read or write throws, and the caller cannot use them afterwards.
        try (InputStream input = in; OutputStream output = out) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
        }
    }
}
