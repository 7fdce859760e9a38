/*
 * Turns a list of media records into two lists and passes both to an OnDataLoaded callback.
 * doInBackground walks the input in order and adds a date header each time an item's date string
 * differs from the previous one. Each item then goes into both lists. onPostExecute delivers the
 * finished lists.
 */
package com.miritec.gallery.task;

import com.miritec.gallery.data.DateData;
import com.miritec.gallery.data.GalleryData;
import com.miritec.gallery.data.MediaData;
import com.miritec.gallery.inteface.OnDataLoaded;
import com.miritec.gallery.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class ProcessDataTask extends AsyncTask<Void, Void> {

    /**
     * Date headers (DateData) and items (GalleryData) interleaved, in input order.
     */
    private final List<Object> mDisplayList = new ArrayList<>();
    /**
     * Only the items, with no headers, so an item's stored position equals its index here.
     */
    private final List<GalleryData> mGalleryList = new ArrayList<>();
    private final List<MediaData> mediaDataList;
    private final OnDataLoaded mOnDataLoaded;

    public ProcessDataTask(List<MediaData> mediaDataList, OnDataLoaded onDataLoaded) {
        this.mediaDataList = mediaDataList;
        mOnDataLoaded = onDataLoaded;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        String lastDate = null;
        for (int i = 0; i < mediaDataList.size(); i++) {
            MediaData mediaData = mediaDataList.get(i);
            final long id = mediaData.getId();
            final int mediaType = mediaData.getMediaType();
            final long mediaTime = mediaData.getMediaTime();
            final String dataPath = mediaData.getDataPath();
            String stringDate = mediaData.getStringDate();
            // Only adjacent items are compared, so the input must be sorted by date for grouping
            // to work. For dates A, A, B the result is [header A, item 0, item 1, header B, item
            // 2]. For dates A, B, A, header A appears twice.
            if (lastDate == null || !lastDate.equals(stringDate)) {
                // The header text is formatted from the first item's timestamp, not taken from
                // stringDate.
                DateData dateData = getDateData(mediaTime);
                mDisplayList.add(dateData);
                lastDate = stringDate;
            }

            // i is the index in the input list, not the index in mDisplayList, which also counts
            // the headers.
            GalleryData galleryData = getGalleryData(i, id, mediaType, mediaTime, dataPath);
            mDisplayList.add(galleryData);
            mGalleryList.add(galleryData);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        super.onPostExecute(unused);
        // Hands over the task's own lists, not copies.
        mOnDataLoaded.onDataLoadCompleted(mDisplayList, mGalleryList);
    }

    private DateData getDateData(long mediaTime) {
        DateData dateData = new DateData();
        dateData.setDisplayDate(DateUtils.INSTANCE.getFormattedDate(mediaTime));
        return dateData;
    }

    private GalleryData getGalleryData(int position, long id, int mediaType, long mediaTime, String dataPath) {
        GalleryData galleryData = new GalleryData();
        galleryData.setId(id);
        galleryData.setDataPath(dataPath);
        galleryData.setMediaType(mediaType);
        galleryData.setPosition(position);
        galleryData.setMediaTime(mediaTime);
        return galleryData;
    }
}
