package app.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * 尺寸换算
 */
public class DensityUtils {

    public static int dpToPx(Context context, int dp) {
        // +0.5f rounds to the nearest pixel, e.g. 3 dp at density 1.5 gives 4.5 + 0.5, so 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Converts a dp value to pixels with the system density; callers use the result as pixels
     * (2 at density 1.5 gives 3).
     */
    public static int pxToDp(float dp) {
        // System resources need no Context and use the device display's density.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
