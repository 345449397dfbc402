/*
 * Builds two image display callbacks on first use, one for head pictures and one for expert
 * pictures. Each is kept in a static field, so every later caller shares the same instance.
 */
package com.talvetor.common.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.talvetor.palm.wuhantongji.R;

public class ImageProcessorCache {
	private static com.image.loader.DisplayCallback headMaskCache;
	private static com.image.loader.DisplayCallback expertSmallCache;

	public static com.image.loader.DisplayCallback getHeadMaskProcessor(final Context ctx) {
		// The first Context passed decides the resources used; later calls return the cached
		// object without looking at ctx. The size comes from the mask drawable's intrinsic width
		// and height.
		if (headMaskCache == null) {
			Drawable maskDrawable = ctx.getResources().getDrawable(
					R.drawable.head_pic_mask);
			int width = maskDrawable.getIntrinsicWidth();
			int height = maskDrawable.getIntrinsicHeight();
			headMaskCache = new com.c.a.a.c(new com.c.a.a.d(width, height),
					new com.c.a.a.b(ctx, R.drawable.head_pic_mask),
					new com.c.a.a.a(ctx, R.drawable.head_pic_blend, true));
		}
		return headMaskCache;
	}

	public static com.image.loader.DisplayCallback getExpertProcessor(final Context ctx) {
		if (expertSmallCache == null) {
			Drawable maskDrawable = ctx.getResources().getDrawable(
					R.drawable.expert_small);
			int width = maskDrawable.getIntrinsicWidth();
			int height = maskDrawable.getIntrinsicHeight();
			// Unlike the head processor, this one is built from a size and the same mask resource
			// only, with no blend resource.
			expertSmallCache = new com.c.a.a.c(new com.c.a.a.d(width, height),
					new com.c.a.a.b(ctx, R.drawable.expert_small));
		}
		return expertSmallCache;
	}
}
