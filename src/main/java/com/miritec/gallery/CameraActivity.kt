/*
 * Shows a live back-camera preview and saves photos as JPEGs into the shared image store. onCreate
 * builds the screen and wires the capture button, then either starts the camera at once or asks
 * for permission first; a refused permission closes the screen. startCamera waits for the process
 * camera provider, builds the preview and capture use cases, keeps the capture use case in a field
 * and binds both to this activity's lifecycle. takePhoto does nothing until that field is set,
 * then writes the image through the content resolver and reports the outcome with a toast.
 */
package com.miritec.gallery

import android.Manifest
import android.content.ContentValues
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import com.miritec.gallery.databinding.ActivityCameraBinding
import com.miritec.gallery.util.APP_DIR_NAME
import com.miritec.gallery.util.padWithDisplayCutout

/**
 * The same array is checked in onCreate and passed to the permission request. It holds only
 * CAMERA, because saved photos go through MediaStore rather than direct file paths.
 */
val PERMISSIONS_REQUIRED = arrayOf(Manifest.permission.CAMERA)

/**
 * Shows the back camera and takes photos into the pictures folder APP_DIR_NAME, which the gallery
 * files under its Camera tab.
 */
class CameraActivity : AppCompatActivity() {
    private lateinit var binding: ActivityCameraBinding
    // Stays null until the provider callback in startCamera runs, so a tap on the capture button
    // before the camera is bound is ignored.
    private var imageCapture: ImageCapture? = null

    // Registered as a property initializer so that registration happens before the activity
    // starts, which the Activity Result API requires. Any refused entry shows a toast and finishes
    // the activity.
    private val requestPermissions =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (result.values.all { it }) startCamera()
            else {
                Toast.makeText(this, "Camera permission denied", Toast.LENGTH_SHORT).show()
                finish()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCameraBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.padWithDisplayCutout()
        binding.captureButton.setOnClickListener { takePhoto() }
        // Starts at once only when every listed permission is already held; otherwise the
        // launcher's callback calls startCamera after the user answers.
        if (PERMISSIONS_REQUIRED.all {
                ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
            }) startCamera()
        else requestPermissions.launch(PERMISSIONS_REQUIRED)
    }

    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        // The listener runs on the main executor, so the field write and the binding happen on the
        // main thread, and get() returns at once because the future has already completed.
        cameraProviderFuture.addListener({
            val preview = Preview.Builder().build()
            preview.surfaceProvider = binding.viewFinder.surfaceProvider
            val imageCapture = ImageCapture.Builder().build()
            this.imageCapture = imageCapture
            val cameraProvider = cameraProviderFuture.get()
            // Clears any earlier bindings so that a repeated start does not leave the old preview
            // and capture use cases attached.
            cameraProvider.unbindAll()
            // Binding to this activity makes the camera open and close with its lifecycle, with no
            // explicit release step.
            cameraProvider.bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageCapture)
        }, ContextCompat.getMainExecutor(this))
    }

    private fun takePhoto() {
        val imageCapture = imageCapture ?: return
        val contentValues = ContentValues().apply {
            // The name is IMG_ followed by the current time in milliseconds, so two captures in
            // the same millisecond would get the same name.
            put(MediaStore.MediaColumns.DISPLAY_NAME, "IMG_" + System.currentTimeMillis())
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            // RELATIVE_PATH exists only from Android Q onward. On older versions no folder is set,
            // so the photo is not placed under APP_DIR_NAME.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + APP_DIR_NAME)
            }
        }
        val outputOptions = ImageCapture.OutputFileOptions.Builder(
            contentResolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues
        ).build()
        // Callbacks arrive on the main executor, so the toasts can be shown directly from them.
        imageCapture.takePicture(outputOptions, ContextCompat.getMainExecutor(this),
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    Toast.makeText(this@CameraActivity, "Photo saved", Toast.LENGTH_SHORT).show()
                }

                override fun onError(exception: ImageCaptureException) {
                    Toast.makeText(this@CameraActivity, "Photo capture failed", Toast.LENGTH_SHORT).show()
                }
            })
    }
}
