/*
 * Each method wraps exactly one platform or library call: building a job work item, camera input
 * or output configurations, or a media session; fetching a dialog's back-invoked dispatcher;
 * setting a configuration's color mode; or saving coordinator layout attribute data. The object
 * holds no fields, so calls share no state and need no order. Every overload is named m, so the
 * parameter types alone pick which one runs.
 */
package androidx.activity

import android.app.job.JobWorkItem
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.TypedArray
import android.hardware.camera2.params.InputConfiguration
import android.hardware.camera2.params.OutputConfiguration
import android.media.session.MediaSession
import android.os.Bundle
import android.util.AttributeSet
import android.util.Size
import android.window.OnBackInvokedDispatcher

import androidx.coordinatorlayout.widget.CoordinatorLayout

object ComponentDialogExternalSyntheticApiModelOutline0 {
    /**
     * JvmStatic lets Java code call each m directly on the object's class without going through
     * its INSTANCE.
     */
    @JvmStatic
    fun m(intent: Intent): JobWorkItem {
        return JobWorkItem(intent)
    }

    @JvmStatic
    fun m(width: Int, height: Int, format: Int): InputConfiguration {
        return InputConfiguration(width, height, format)
    }

    @JvmStatic
    fun m(surfaceSize: Size, surfaceType: Class<*>): OutputConfiguration {
        return OutputConfiguration(surfaceSize, surfaceType)
    }

    @JvmStatic
    fun m(context: Context, tag: String, sessionInfo: Bundle?): MediaSession {
        // A null sessionInfo is passed through unchanged to the MediaSession constructor.
        return MediaSession(context, tag, sessionInfo)
    }

    @JvmStatic
    fun m(dialog: ComponentDialog): OnBackInvokedDispatcher {
        return dialog.getOnBackInvokedDispatcher()
    }

    @JvmStatic
    fun m() {
    }

    @JvmStatic
    fun m(configuration: Configuration, colorMode: Int) {
        // The caller's Configuration is changed in place and nothing is returned.
        configuration.colorMode = colorMode
    }

    @JvmStatic
    fun m(layout: CoordinatorLayout, context: Context, attrs: IntArray, attributeSet: AttributeSet?, a: TypedArray, defStyleAttr: Int, defStyleRes: Int) {
        // All seven arguments reach saveAttributeDataForStyleable unchanged and in the same order.
        layout.saveAttributeDataForStyleable(context, attrs, attributeSet, a, defStyleAttr, defStyleRes)
    }
}
