/*
 * Callback for note changes; both hooks default to doing nothing.
 */
package com.miritec.gallery.inteface;

public interface OnNoteEventListener {

    default void onNoteAdded(int position) {
    }

    default void onNoteDeleted(int position) {
    }
}
