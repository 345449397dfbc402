package com.image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Decodes a file in two passes. The first pass reads only the bounds. Its size goes to
 * computeSampleSize, with maxSize as the side limit and maxSize squared as the pixel cap. The
 * second pass decodes the file subsampled. The result is null if the file is missing or reading
 * fails.
 */
public class FileBitmapDecoder extends BitmapDecoder{
	private int maxSize;
	@Override
	public Bitmap decode(File file) {
		Bitmap bm = null;
		try {
			if(file.exists()){
				
				BitmapFactory.Options opts=new BitmapFactory.Options();
				// With this flag set, decodeStream returns no bitmap and only fills outWidth and
				// outHeight.
				opts.inJustDecodeBounds=true;
				FileInputStream in = new FileInputStream(file);
				BitmapFactory.decodeStream(in, null, opts);
				in.close();
				int i=BitmapUtils.computeSampleSize(opts, getMaxSize(), getMaxSize() * getMaxSize());
				
				BitmapFactory.Options o = new BitmapFactory.Options();
				
				o.inSampleSize = i;
	            in = new FileInputStream(file);
				try {
					bm = BitmapFactory.decodeStream(in, null, o);
				} finally {
					in.close();
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bm;
	}
	

	private int getMaxSize() {
		return maxSize;
	}
}
