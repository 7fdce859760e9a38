/*
 * Callback that receives the mixed display list and the plain gallery list.
 */
package com.miritec.gallery.inteface;

import com.miritec.gallery.data.GalleryData;

import java.util.List;

public interface OnDataLoaded {
    void onDataLoadCompleted(List<Object> displayList, List<GalleryData> galleryDataList);
}
