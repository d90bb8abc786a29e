/*
 * Scales dp values to whole pixels using the default display's density, read on first use and
 * cached statically.
 */
package com.tencent.smtt.sdk.l0.a;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * function:密度调整类
 */

public class a {

	private static float a = -1f;

	public static int a(Context context, float dp) {

		// Halves the input: dp 10 becomes 5, giving 10 pixels at density 2.0.
		return b(context, dp * 160 / 320F);

	}

	public static int b(Context context, float dp) {
		if (a == -1f) {
			c(context);
		}
		return (int) (dp * a + 0.5F);
	}

	private static void c(Context context) {

		if (a < 0) {
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);

			DisplayMetrics dm = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(dm);

			a = dm.density; // 密度系数

		}

	}
}
