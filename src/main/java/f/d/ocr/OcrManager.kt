/*
 * Creates OCR scan views and holds process-wide settings. init stores the Application and switches
 * LogUtils output, and createOcrView returns a HeHeOCRImpl on rootView.
 */
package f.d.ocr

import android.app.Application
import android.widget.FrameLayout
import com.brirafen.ocr.core.impl.HeHeOCRImpl
import com.brirafen.ocr.core.control.ScanController
import f.d.ocr.util.LogUtils

class OcrManager {



    fun createOcrView(rootView: FrameLayout, type: Int): ScanController? {
        // Both branches build the same HeHeOCRImpl, so type does not change the result.
        return when (type) {
            1 -> {
                HeHeOCRImpl(rootView)
            }
            else -> {
                HeHeOCRImpl(rootView)
            }
        }

    }


    companion object OcrCompanion {
        var application: Application? = null

        @JvmStatic
        fun init(applicationContext: Application, flag: Boolean) {
            application = applicationContext
            LogUtils.enabled = flag

        }
    }


}
