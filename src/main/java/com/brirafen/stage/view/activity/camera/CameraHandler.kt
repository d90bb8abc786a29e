/*
 * A Handler that adds no behavior and is bound to the creating thread's Looper.
 */
package com.brirafen.stage.view.activity.camera

import android.os.Handler

internal class CameraHandler : Handler()
