package com.image.loader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 流工具。
 */
class IoUtils {

    /**
     * Copies until end of stream and closes neither stream (see BitmapUtils.copyStream).
     */
    static void copyStream(InputStream in, OutputStream out) throws IOException {
        BitmapUtils.copyStream(in, out);
    }
}
