/*
 * Scales and fades each ViewPager page linearly with its distance from the centre, with the
 * distance capped at one page.
 */
package com.pelretec.ricette;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Le pagine accanto a quella mostrata sfumano e si rimpiccioliscono in base alla distanza.
 */
public class GalleryPageTransformer implements ViewPager.PageTransformer {

	private static final float MIN_SCALE = 0.8f;
	private static final float MIN_ALPHA = 0.4f;

	@Override
	public void transformPage(View page, float position) {
		// 0 per la pagina mostrata, 1 da una pagina di distanza in poi
		float distance = Math.min(Math.abs(position), 1f);
		// Example: position 0.5 gives scale 1 - 0.2 * 0.5 = 0.9 and alpha 1 - 0.6 * 0.5 = 0.7;
		// pages one or more away stay at 0.8 and 0.4.
		float scale = 1f - (1f - MIN_SCALE) * distance;
		page.setScaleX(scale);
		page.setScaleY(scale);
		page.setAlpha(1f - (1f - MIN_ALPHA) * distance);
	}
}
