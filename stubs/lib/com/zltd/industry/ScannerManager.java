// Stand-in for the ZLTD industrial-PDA scanner SDK: no scanner hardware here, so no scan is ever delivered.
package com.zltd.industry;

import java.util.ArrayList;
import java.util.List;

public class ScannerManager {

    private static ScannerManager instance;

    private final List<IScannerStatusListener> listeners = new ArrayList<>();

    public static synchronized ScannerManager getInstance() {
        if (instance == null) {
            instance = new ScannerManager();
        }
        return instance;
    }

    /**
     * Empty here, as are stopContinuousScan and scannerEnable; the SDK applies all three to the
     * scanner hardware.
     */
    public void setScanMode(int mode) {
    }

    public void stopContinuousScan() {
    }

    public void scannerEnable(boolean enable) {
    }

    public boolean addScannerStatusListener(IScannerStatusListener listener) {
        return !listeners.contains(listener) && listeners.add(listener);
    }

    public boolean removeScannerStatusListener(IScannerStatusListener listener) {
        return listeners.remove(listener);
    }

    public interface IScannerStatusListener {
        void onScannerResultChanage(byte[] result);

        void onScannerStatusChanage(int newStatus);
    }
}
