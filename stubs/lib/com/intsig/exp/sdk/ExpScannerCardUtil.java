// Stand-in for the Intsig (HeHe) express-waybill OCR SDK's ExpScannerCardUtil (proprietary, device-bound): barcodes are read by the served zxing core; it reads no text, so no phone numbers.
package com.intsig.exp.sdk;

import android.content.Context;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

/**
 * Reads the waybill barcode in a camera preview frame (NV21), anywhere in the frame.
 */
public class ExpScannerCardUtil {

    private MultiFormatReader reader;

    /** 0 when the recognizer is ready. */
    public int initRecognizer(Context context, String key) {
        reader = new MultiFormatReader();
        return 0;
    }

    public void recognizeExp(byte[] data, int width, int height, int[] rect, IRecogStatusListener listener) {
        MultiFormatReader current = reader;
        if (current == null) {
            listener.onRecognizeError(-2);
            return;
        }
        try {
            BinaryBitmap frame = new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false)));
            listener.onRecognizeExp(current.decodeWithState(frame).getText(), 0);
        } catch (ReaderException | IllegalArgumentException e) {
            listener.onRecognizeError(-1);
        } finally {
            current.reset();
        }
    }

    public void releaseExpRecognizer() {
        reader = null;
    }
}
