/*
 * Works out how much to shrink an image before decoding, copies streams and downloads a URL into a
 * decoded bitmap. computeSampleSize reads the outWidth and outHeight fields, which a bounds-only
 * decode fills, and turns them into a subsampling factor. downloadBitmap reads the whole response
 * into memory through copyStream before decoding, and returns null when an IOException occurs.
 */
package com.image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class BitmapUtils {

	public static int computeSampleSize(BitmapFactory.Options options,
			int pixelSize, int maxNumOfPixels) {
		int initialSize = calculateSampleSize(options, pixelSize, maxNumOfPixels);

		int roundedSize;
		// Small factors are raised to the next power of two, for example 5 becomes 1, 2, 4, 8 and
		// so 8. Larger factors round up to a multiple of 8, for example 13 gives 20 / 8 * 8 = 16.
		if (initialSize <= 8) {
			for (roundedSize = 1; roundedSize < initialSize;) {
				roundedSize <<= 1;
				continue;
			}
	    return roundedSize;
		}
		return (initialSize + 7) / 8 * 8;
	}

	private static int calculateSampleSize(BitmapFactory.Options options,
			int pixelSize, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;
		
		// Smallest factor whose squared shrink brings w*h under the pixel cap; -1 means no cap.
		// For 4000x3000 with a cap of 1,000,000, sqrt(12) = 3.46 gives 4.
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math
				.sqrt(w * h / maxNumOfPixels));
		// Largest factor that keeps both sides at least pixelSize; -1 allows up to 128. For
		// 4000x3000 with pixelSize 1000, this is min(4, 3) = 3.
		int upperBound = (pixelSize == -1) ? 128 : (int) Math.min(Math
				.floor(w / pixelSize), Math.floor(h / pixelSize));

		// When the pixel cap needs more shrinking than the side limit allows, the pixel cap wins.
		if (upperBound < lowerBound) {
			return lowerBound;
		}

		if ((maxNumOfPixels == -1) && (pixelSize == -1))
			return 1;
		if (pixelSize == -1) {
			return lowerBound;
		}
		return upperBound;
	}
	

    static void copyStream(InputStream is, OutputStream os) throws IOException
    {
        final int buffer_size=2048;
        byte[] bytes=new byte[buffer_size];
        for(;;)
          {
            // read may return fewer bytes than the buffer holds, so only count bytes are written;
            // -1 marks end of stream.
            int count=is.read(bytes, 0, buffer_size);
            if(count==-1)
                break;
            os.write(bytes, 0, count);
          }
    }
    public static Bitmap downloadBitmap(String url)
    {
        Bitmap c = null;
		try {
			final int IO_BUFFER_SIZE = 2048;
			InputStream in = new BufferedInputStream(new URL(url).openStream(), IO_BUFFER_SIZE);
	        ByteArrayOutputStream output = new ByteArrayOutputStream();
	        BufferedOutputStream out = new BufferedOutputStream(output, IO_BUFFER_SIZE);
	        try {
	            copyStream(in, out);
	        } finally {
	            in.close();
	        }
	        // Flushing pushes any bytes still held in the 2048-byte buffer into output, so
	        // toByteArray sees the whole body.
	        out.flush();
	        byte[] data = output.toByteArray();
	        c = BitmapFactory.decodeByteArray(data, 0, data.length);
	        return c;
		} catch (IOException e) {
			e.printStackTrace();
		}
        
		return c;
    }
}
