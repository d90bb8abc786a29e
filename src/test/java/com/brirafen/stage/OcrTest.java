/*
 * Drives the scan controller with made-up camera frames under Robolectric and checks which waybill
 * number comes out. frameShowing builds one preview frame holding a Code 128 barcode,
 * surfaceCreated fires the preview's holder callbacks so the camera opens, and showToCamera keeps
 * feeding that same frame until a test's condition holds. The surface must be created before
 * showToCamera runs, because it reads the camera from the preview's proxy. The last test skips the
 * camera and calls the demo activity's result method directly.
 */
package com.brirafen.stage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brirafen.ocr.core.ScanType;
import com.brirafen.ocr.core.control.ScanController;
import com.brirafen.ocr.core.hehe.HeHeSurfaceView;
import com.brirafen.ocr.core.model.ScanResult;
import com.brirafen.stage.scan.OCRScanTestByHeHeActivity;
import com.brirafen.stage.view.activity.business.EditOrderActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.function.Supplier;

import f.d.ocr.OcrManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The waybill scan (OCR) view: camera frames in, the waybill number out once two frames agree. */
public class OcrTest extends StationTest {

    /** A camera preview frame (NV21) showing the waybill's barcode. */
    private static byte[] frameShowing(String waybill, Camera.Size size) {
        // The bars span the preview width minus 40, which leaves a 20 pixel margin on each side,
        // and half the preview height. For a 640x480 preview the matrix is 600x240.
        BitMatrix bars = new Code128Writer().encode(waybill, BarcodeFormat.CODE_128, size.width - 40, size.height / 2);
        // NV21 is a full width*height luma plane followed by interleaved chroma at a quarter size
        // per channel, so the frame is 3/2 of the pixel count. For 640x480 that is 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // A value of 128 is neutral chroma, so the image has no colour. The luma bytes are all
        // overwritten below.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                int barX = x - 20;
                // The matrix is placed at x=20 and y=height/4, so it is centred vertically and
                // runs from a quarter to three quarters of the height.
                int barY = y - size.height / 4;
                // Every bound is checked before bars.get, so pixels outside the matrix come out
                // white instead of indexing past it.
                boolean black = barX >= 0 && barY >= 0 && barX < bars.getWidth() && barY < bars.getHeight() && bars.get(barX, barY);
                // Only the luma plane, the first width*height bytes, is written. The byte (byte)
                // 255 reads as -1 in Java, but as unsigned luma it is full white.
                frame[y * size.width + x] = black ? 0 : (byte) 255;
            }
        }
        return frame;
    }

    /** Tells the preview's holder callbacks that its surface exists, which opens the camera. */
    private static void surfaceCreated(HeHeSurfaceView preview) {
        // The callbacks registered on the shadow's fake holder are called by hand, since
        // Robolectric never creates a real surface.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
    }

    /** Hands the preview's camera frames showing the waybill's barcode until done holds. */
    private static void showToCamera(HeHeSurfaceView preview, String waybill, Supplier<Boolean> done) throws InterruptedException {
        Camera camera = preview.getCameraProxy().getCamera();
        // The frame is built once at the camera's preview size so its length matches what the
        // preview callback expects.
        byte[] frame = frameShowing(waybill, camera.getParameters().getPreviewSize());
        // At most 50 frames are sent. done is checked before each one, so feeding stops as soon as
        // a result shows up. If no result ever arrives, the loop just ends and the caller's
        // assertion fails.
        for (int i = 0; i < 50 && !done.get(); i++) {
            // Runs main-looper work that is due within 150 ms, such as posted result callbacks,
            // before the next frame goes in.
            ShadowLooper.idleMainLooper(150, java.util.concurrent.TimeUnit.MILLISECONDS);
            shadowOf(camera).invokePreviewCallback(frame);
            // A real pause between frames, so work that does not run on the main looper gets time
            // to move forward.
            Thread.sleep(50);
        }
    }

    @Test
    public void waybillBarcodeSeenTwiceIsReported() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(screen);
        // The controller adds its views to root. The preview ends up as child 0, which is where it
        // is read from later.
        ScanController scanner = new OcrManager().createOcrView(root, 0);
        ScanResult[] seen = new ScanResult[1];
        // The one-element array is a mutable holder the lambda can write to. The callback stores a
        // copy built from the result's bar and phone values.
        scanner.setResultCallback(result -> seen[0] = new ScanResult(result.getBar(), result.getPhone()));
        scanner.attachPreview();
        screen.setContentView(root);
        // Gives root an exact 720x1280 size before it is laid out and drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        root.draw(new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888))); // the cover view learns its size when drawn
        HeHeSurfaceView preview = (HeHeSurfaceView) root.getChildAt(0);
        surfaceCreated(preview);
        // BAR mode reads only the barcode, so the phone field of the result is not checked.
        scanner.setScanType(ScanType.BAR);
        scanner.startDetect();

        // Every frame shows the same waybill, so consecutive reads agree and the result is
        // reported.
        showToCamera(preview, "SF1234567890", () -> seen[0] != null);
        assertEquals("SF1234567890", seen[0].getBar());
        scanner.release();
    }

    /** The edit screen still reads a scanned waybill after it was left and come back to (paused, resumed). */
    @Test
    public void editScreenStillReadsTheWaybillAfterPauseAndResume() throws Exception {
        // The activity goes through pause and resume before anything is scanned, which is the case
        // under test.
        EditOrderActivity edit = Robolectric.buildActivity(EditOrderActivity.class).setup().pause().resume().get();
        View root = edit.getWindow().getDecorView();
        // Drawing at the decor view's own size lets the scan view learn its size, just as in the
        // first test.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        HeHeSurfaceView preview = find(root, HeHeSurfaceView.class);
        surfaceCreated(preview);
        TextView waybill = edit.findViewById(R.id.et_express_number);
        // The loop stops once the waybill field holds any text.
        showToCamera(preview, "SF1234567890", () -> waybill.length() > 0);
        assertEquals("SF1234567890", waybill.getText().toString());
    }

    @Test
    public void theScanDemoShowsWhatWasReadAndSwitchesMode() {
        OCRScanTestByHeHeActivity demo = Robolectric.buildActivity(OCRScanTestByHeHeActivity.class).setup().get();
        // The result is passed in directly, with no camera or preview involved.
        demo.onScanResult(new ScanResult("SF1234567890", "13912345678"));
        assertEquals("一维码:SF1234567890", ((TextView) demo.findViewById(R.id.tvBarCode)).getText().toString());
        assertEquals("手机号:13912345678", ((TextView) demo.findViewById(R.id.tvPhone)).getText().toString());
        Button mode = demo.findViewById(R.id.btnScanMode);
        // One click switches the scan mode, and the button label shows the new mode.
        mode.performClick();
        assertEquals("双扫", mode.getText().toString());
        // Starting a scan clears the previously shown barcode text.
        demo.findViewById(R.id.btnStartScan).performClick();
        assertEquals("", ((TextView) demo.findViewById(R.id.tvBarCode)).getText().toString());
    }
}
