/*
 * Stand-in for the device's camera, which Robolectric lacks: a back camera that Robolectric's
 * camera shadows report, with the characteristics that CameraX reads, so that CameraX binds to it.
 */
package com.miritec.gallery.host;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Size;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

public final class BackCamera {
    /** The HAL's formats: PRIVATE, BLOB (JPEG) and YUV_420_888. */
    private static final int[] FORMATS = {0x22, 0x21, 0x23};

    public static void install(Context context) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadow.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL,
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
        shadow.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
                new int[]{CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE});
        // No larger than Robolectric's screen, to which CameraX caps the preview.
        StreamConfigurationMapBuilder map = StreamConfigurationMapBuilder.newBuilder();
        for (int format : FORMATS) map.addOutputSize(format, new Size(320, 240));
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, map.build());
        ShadowCameraManager cameraManager = Shadow.extract(context.getSystemService(CameraManager.class));
        cameraManager.addCamera("0", characteristics);
    }
}
