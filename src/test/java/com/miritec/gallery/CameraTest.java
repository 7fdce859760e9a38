/*
 * Robolectric tests of the camera screen, which they open the way a user reaches it: launch the
 * gallery over a temporary media folder, click its camera action, then start the activity from the
 * intent that click produced. One test refuses the camera permission and expects a toast and the
 * activity finishing. The other grants it and expects image capture bound to the back camera, a
 * camera that reaches the OPEN state, and a preview inside the view finder. After each test the
 * process-wide CameraX provider is shut down, so no camera stays bound into the next test.
 */
package com.miritec.gallery;

import static com.miritec.gallery.host.GalleryStart.settle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraState;
import androidx.camera.core.ImageCapture;
import androidx.camera.lifecycle.ProcessCameraProvider;

import com.miritec.gallery.host.GalleryStart;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void shutDownCameraX() throws Exception {
        ProcessCameraProvider.getInstance(RuntimeEnvironment.getApplication()).get().shutdownAsync();
        // Run after shutdownAsync so that work posted by the shutdown gets a chance to run before
        // the test ends.
        settle();
    }

    @Test
    public void asksForTheCameraAndClosesWhenRefused() throws Exception {
        CameraActivity camera = openCamera();
        ShadowActivity.PermissionsRequest request = shadowOf(camera).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        // The denial is fed back by hand with the same request code and permissions, because
        // nothing answers the recorded permission request on its own.
        camera.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Camera permission denied", ShadowToast.getTextOfLatestToast());
        assertTrue(camera.isFinishing());
    }

    @Test
    public void bindsPreviewAndCaptureToTheOpenBackCamera() throws Exception {
        // The permission is granted before the camera opens, unlike the test above, where the
        // permission gets requested.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CameraActivity camera = openCamera();
        settle();
        // Reads the private imageCapture field by reflection to reach the camera that the use case
        // was bound to.
        CameraInfo cameraInfo = ReflectionHelpers.<ImageCapture>getField(camera, "imageCapture").getCamera().getCameraInfo();
        assertEquals(CameraSelector.LENS_FACING_BACK, cameraInfo.getLensFacing());
        // The camera opens on CameraX's own thread, which may take longer than the main looper's quiet.
        long end = System.currentTimeMillis() + 30_000;
        // Polls until the camera reports OPEN or 30 seconds pass. On a timeout the assertion below
        // fails, showing the state that was reached.
        while (cameraInfo.getCameraState().getValue().getType() != CameraState.Type.OPEN
                && System.currentTimeMillis() < end) settle();
        assertEquals(CameraState.Type.OPEN, cameraInfo.getCameraState().getValue().getType());
        // A child inside the PreviewView shows that a preview surface was set up in it.
        assertTrue(((ViewGroup) camera.findViewById(R.id.view_finder)).getChildCount() > 0);
    }

    private CameraActivity openCamera() throws Exception {
        Activity gallery = GalleryStart.launch(folder.getRoot());
        gallery.findViewById(R.id.action_camera).performClick();
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        // The activity is built from the gallery's next started intent, so any extras the gallery
        // puts on that intent reach the camera as they would in the app.
        return Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
    }
}
