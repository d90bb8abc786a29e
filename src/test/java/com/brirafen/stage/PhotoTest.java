/*
 * Drives the camera screen and the picture viewer under Robolectric. The camera test registers
 * camera 0 with the shadow camera, fires the preview's surface callbacks by hand so that the view
 * opens the camera, takes a picture and reads the saved file's path from the result intent. The
 * viewer test passes comma-separated picture URLs and checks that the pager has one page per URL
 * and a "page/total" title.
 */
package com.brirafen.stage;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brirafen.stage.view.activity.business.picture.PictureActivity;
import com.brirafen.stage.view.activity.camera.DySurfaceView;
import com.brirafen.stage.view.activity.camera.MyCameraActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Take a photo and look at photos. */
public class PhotoTest extends StationTest {

    @Test
    public void photoTakenIsSavedAndHandedBack() throws Exception {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        MyCameraActivity camera = Robolectric.buildActivity(MyCameraActivity.class).setup().get();
        DySurfaceView preview = camera.findViewById(R.id.dySurfaceView);
        // The fake surface holder only records the callbacks, so they are called here to let the
        // preview open the camera; the shutter is not pressed until the camera is open.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        waitFor(() -> preview.getCameraHelper().isCameraOpened());

        camera.findViewById(R.id.btnTakePicture).performClick();
        // The screen finishes once the picture is handed back, so the result intent is read only
        // after that and must name a non-empty file.
        waitFor(camera::isFinishing);
        Intent result = shadowOf(camera).getResultIntent();
        assertTrue(new File(result.getStringExtra("pictureUrl")).length() > 0);
    }

    @Test
    public void photosAreShownOnePageEach() {
        // Two URLs joined by a comma give two pages, and the title starts at "1/2" and then
        // follows the current item.
        Intent show = new Intent().putExtra("DATA_KEY", "http://127.0.0.1/files/sign/1.jpg,http://127.0.0.1/files/sign/2.jpg");
        PictureActivity pictures = Robolectric.buildActivity(PictureActivity.class, show).setup().get();
        ViewPager pager = pictures.findViewById(R.id.viewPagerPicture);
        TextView title = pictures.findViewById(R.id.tv_title);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("1/2", title.getText().toString());

        pager.setCurrentItem(1);
        assertEquals("2/2", title.getText().toString());
    }
}
