// Stand-in for lib_zxing (cn.yipianfengye.android:zxing-library): scan set-up helpers and the scan result callback.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;

public class CodeUtils {

    /** Argument key of the layout a CaptureFragment shows. */
    public static final String LAYOUT_ID = "layout_id";

    /**
     * Gives the fragment the layout to show; it needs a SurfaceView preview_view and a
     * ViewfinderView viewfinder_view.
     */
    public static void setFragmentArgs(CaptureFragment captureFragment, int layoutId) {
        Bundle bundle = new Bundle();
        bundle.putInt(LAYOUT_ID, layoutId);
        captureFragment.setArguments(bundle);
    }

    /**
     * Switches the camera flash; there is no camera here, so there is nothing to switch.
     */
    public static void isLightEnable(boolean enable) {
    }

    public interface AnalyzeCallback {
        void onAnalyzeSuccess(Bitmap mBitmap, String result);

        void onAnalyzeFailed();
    }
}
