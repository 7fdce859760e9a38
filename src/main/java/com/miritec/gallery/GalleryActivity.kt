/*
 * Hosts the gallery's fragments in a single container. The home fragment replaces the container's
 * content with no back stack entry, while the full-screen viewer is added on top of it with slide
 * animations and a back stack entry. Back presses go through one lifecycle-bound callback: while a
 * listener is set, the listener receives them; otherwise the callback switches itself off and
 * re-dispatches, so default handling pops the stack or finishes. On recreation the saved fragments
 * are kept, and the back stack is popped instead of adding home again.
 */
package com.miritec.gallery

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.miritec.gallery.data.GalleryData
import com.miritec.gallery.databinding.ActivityGalleryBinding
import com.miritec.gallery.fragments.GalleryFullScreenFragment
import com.miritec.gallery.fragments.HomeFragment
import com.miritec.gallery.util.LIST_DATA
import com.miritec.gallery.util.POSITION

class GalleryActivity : AppCompatActivity() {
    private lateinit var binding: ActivityGalleryBinding

    /**
     * Lets a fragment take over the back press while it is registered here.
     */
    interface OnActivityBackPressed {
        fun onActivityBackPressed()
    }

    private var onActivityBackPressed: OnActivityBackPressed? = null

    /**
     * Registering any value, null included, switches the callback back on, since it turns itself
     * off after passing a press through.
     */
    fun setOnActivityBackPressed(onActivityBackPressed: OnActivityBackPressed?) {
        this.onActivityBackPressed = onActivityBackPressed
        onBackPressedCallback.isEnabled = true
    }

    // Back pressed callback using lifecycle approach
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (onActivityBackPressed != null) onActivityBackPressed?.onActivityBackPressed()
            else {
                // Disabling first keeps the re-dispatched press from reaching this callback again,
                // which would otherwise loop.
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGalleryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Tied to this activity's lifecycle, so the callback is active only while the activity is
        // started and is removed when it is destroyed.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        // A non-null state means the fragment manager has already restored its fragments, so home
        // is not added a second time.
        if (savedInstanceState != null) popAllFragments()
        else addHomeFragment()
    }

    private fun popAllFragments() {
        for (i in 0 until supportFragmentManager.backStackEntryCount) supportFragmentManager.popBackStackImmediate()
    }

    private fun addHomeFragment() {
        // Reuses a restored home fragment if one exists under the tag, rather than creating
        // another instance.
        val homeFragment = supportFragmentManager.findFragmentByTag("HomeFragment")
        addFragments(
            homeFragment ?: HomeFragment(), "HomeFragment", addToBackStack = false, isAdd = false,
            isAnimate = false
        )
    }

    /**
     * When a viewer already exists under the tag, it is reused with its old arguments, and the
     * given position and list are not applied.
     */
    fun addGalleryFullScreenFragment(position: Int, galleryList: List<GalleryData>?) {
        var galleryFullScreenFragment =
            supportFragmentManager.findFragmentByTag("GalleryFullScreenFragment")
        if (galleryFullScreenFragment == null) {
            galleryFullScreenFragment = GalleryFullScreenFragment()
            val bundle = Bundle()
            bundle.putInt(POSITION, position)
            // The list must be an ArrayList or null for this cast to succeed.
            bundle.putParcelableArrayList(LIST_DATA, galleryList as ArrayList<GalleryData>?)
            galleryFullScreenFragment.arguments = bundle
        }
        addFragments(galleryFullScreenFragment, "GalleryFullScreenFragment")
    }

    /**
     * Defaults give an animated add with a back stack entry named after the tag, which is the
     * viewer's case.
     */
    private fun addFragments(
        fragment: Fragment,
        tag: String,
        addToBackStack: Boolean = true,
        isAdd: Boolean = true,
        isAnimate: Boolean = true
    ) {
        supportFragmentManager.beginTransaction().apply {
            if (isAnimate) setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left,  // exit
                R.anim.slide_in_left,   // popEnter
                R.anim.slide_out_right  // popExit
            )
            // add keeps the current fragment underneath the new one, while replace removes it.
            if (isAdd) add(R.id.fragment_container, fragment, tag)
            else replace(R.id.fragment_container, fragment, tag)
            if (addToBackStack) addToBackStack(tag)
        }.commit()
    }

}
