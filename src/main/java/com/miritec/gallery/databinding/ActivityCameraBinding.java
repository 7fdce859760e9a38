/*
 * Holds the inflated camera screen and direct references to its preview surface and capture
 * button, both looked up once by id when the binding is built.
 */
package com.miritec.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.camera.view.PreviewView;

import com.miritec.gallery.R;

/**
 * View binding of layout/activity_camera.xml.
 */
public final class ActivityCameraBinding {
    private final View rootView;
    public final PreviewView viewFinder;
    public final Button captureButton;

    private ActivityCameraBinding(View rootView) {
        this.rootView = rootView;
        viewFinder = rootView.findViewById(R.id.view_finder);
        captureButton = rootView.findViewById(R.id.capture_button);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityCameraBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent and not attached, so the caller must attach the returned root
        // itself, for example as the activity's content view.
        return new ActivityCameraBinding(inflater.inflate(R.layout.activity_camera, null, false));
    }
}
