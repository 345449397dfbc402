/*
 * An abstract image processor that can also act as a decoder: decode reads the file as the base
 * class does, then runs process on any non-null result.
 */
package com.image.loader;

import android.graphics.Bitmap;

import java.io.File;

/**
 * 图片处理器：在显示前加工解码出的图片（缩放、遮罩、叠加等）。
 * 它本身也是一个解码器：直接解码文件后再加工。
 */
public abstract class DisplayCallback extends BitmapDecoder {

    /**
     * 返回加工后的图片
     */
    public abstract Bitmap process(Bitmap bitmap);

    @Override
    public Bitmap decode(File file) {
        Bitmap bitmap = super.decode(file);
        return bitmap == null ? null : process(bitmap);
    }
}
