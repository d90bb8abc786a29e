/*
 * Shows short toasts from any thread by running the work on the main looper. It uses an
 * application context that init must store first, and until then every call does nothing. The last
 * toast shown is kept so that the next call can cancel it.
 */
package com.lwb.framelibrary.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toast 工具；任意线程可调用
 */
public class ToastUtil {

    private static Context sContext;

    /**
     * Read and written only inside tasks that run on the main thread.
     */
    private static Toast sLastToast;

    /**
     * Keeps the application context; called by the MVP base activity and fragment.
     */
    public static void init(Context context) {
        if (context != null) {
            // Storing the application context keeps this static field from holding an activity
            // after that activity is destroyed.
            sContext = context.getApplicationContext();
        }
    }

    public static void showToast(String msg) {
        show(msg, false, false);
    }

    public static void showToast(int resId) {
        if (sContext != null) {
            show(sContext.getString(resId), false, false);
        }
    }

    public static void showMessage(String msg) {
        show(msg, false, false);
    }

    public static void showMessage(int resId) {
        if (sContext != null) {
            show(sContext.getString(resId), false, false);
        }
    }

    public static void showCenterToast(String msg) {
        show(msg, true, false);
    }

    /**
     * Cancels the toast still showing, so this one shows at once.
     */
    public static void showLastToast(String msg) {
        show(msg, false, true);
    }

    private static void show(CharSequence msg, boolean center, boolean cancelLast) {
        if (sContext == null) {
            return;
        }
        Runnable task = () -> {
            if (cancelLast && sLastToast != null) {
                sLastToast.cancel();
            }
            Toast toast = Toast.makeText(sContext, msg, Toast.LENGTH_SHORT);
            if (center) {
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
            toast.show();
            sLastToast = toast;
        };
        // On the main thread the toast shows at once. From any other thread it is posted to the
        // main looper, because toasts need a looper thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
