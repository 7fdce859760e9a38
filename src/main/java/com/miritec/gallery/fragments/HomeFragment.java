/*
 * Loads the device's images and videos, sorts them into seven tabs and lets the user narrow them
 * by note search or by picked days. A toolbar offers search, camera and filter actions, and a
 * tabbed pager shows the categories. Each resume or pull-to-refresh asks for media permission
 * first. The permission callbacks, date-picker callbacks and search listeners all call loadData,
 * which starts a LoadDataTask. The task reads either the view model's files matching the note
 * query or a MediaStore query built from the date filter fields. It files each item under a
 * category by its parent folder name and hands the seven lists to the activity-scoped
 * GalleryViewModel in onPostExecute.
 */
package com.miritec.gallery.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.aminography.primecalendar.PrimeCalendar;
import com.aminography.primecalendar.common.CalendarFactory;
import com.aminography.primecalendar.common.CalendarType;
import com.aminography.primedatepicker.picker.PrimeDatePicker;
import com.aminography.primedatepicker.picker.callback.MultipleDaysPickCallback;
import com.aminography.primedatepicker.picker.callback.RangeDaysPickCallback;
import com.aminography.primedatepicker.picker.theme.DarkThemeFactory;
import com.google.android.material.tabs.TabLayoutMediator;
import com.miritec.gallery.CameraActivity;
import com.miritec.gallery.R;
import com.miritec.gallery.adapter.TabsPagerAdapter;
import com.miritec.gallery.dao.entities.MediaFile;
import com.miritec.gallery.data.MediaData;
import com.miritec.gallery.databinding.FragmentHomeBinding;
import com.miritec.gallery.task.AsyncTask;
import com.miritec.gallery.util.DateUtils;
import com.miritec.gallery.viewmodel.GalleryViewModel;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("NonConstantResourceId")
public class HomeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "HomeFragment";
    /**
     * Columns requested from MediaStore; the COLUMN_ constants below resolve their indexes in the
     * returned cursor.
     */
    private static final String[] PROJECTION = new String[]{
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATE_TAKEN,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.WIDTH,
            MediaStore.Files.FileColumns.HEIGHT,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Video.Media.DURATION };
    private static final String COLUMN_ID = MediaStore.Files.FileColumns._ID;
    private static final String COLUMN_MEDIA_DATE_TAKEN = MediaStore.Files.FileColumns.DATE_TAKEN;
    private static final String COLUMN_MEDIA_DATE_MODIFIED = MediaStore.Files.FileColumns.DATE_MODIFIED;
    private static final String COLUMN_MEDIA_TYPE = MediaStore.Files.FileColumns.MEDIA_TYPE;
    private static final String  COLUMN_MEDIA_DURATION = MediaStore.Video.Media.DURATION;
    private static final String COLUMN_DATA_PATH = MediaStore.Files.FileColumns.DATA;

    /**
     * Days chosen in the multiple-day picker, or null when no such filter is set; getCursor adds
     * one OR-ed condition per day.
     */
    private List<PrimeCalendar> mDates;
    /**
     * Range bounds in milliseconds; 0 means no bound. The picker callbacks keep these and mDates
     * exclusive by clearing whichever filter they don't set.
     */
    private long mFromDate, mToDate;

    private FragmentHomeBinding binding;
    private GalleryViewModel viewModel;
    private SearchView searchView;
    private MenuItem menuSearch;
    /**
     * True while the search action view is expanded; LoadDataTask then reads files by note through
     * the view model instead of querying MediaStore.
     */
    private boolean isSearchEnable;
    private String searchQuery;
    /**
     * Set by the permission callbacks and read by onResume so that a denial does not trigger a
     * fresh request on the very next resume.
     */
    private boolean isPermissionDenied;

    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                // Used below API 33, where one storage permission is requested.
                isPermissionDenied = !isGranted;
                if (isGranted) {
                    // Permission is granted
                    loadData();
                }
            });

    private final ActivityResultLauncher<String[]> requestSdk33PermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), results -> {
                // Granted only if every returned entry is true; an empty result map leaves this
                // true, so the load still runs.
                boolean isFullyGranted = true;
                for (Map.Entry<String, Boolean> entry : results.entrySet()) {
                    if(!entry.getValue()) {
                        isFullyGranted = false;
                    }
                }
                isPermissionDenied = !isFullyGranted;
                if (isFullyGranted) {
                    // Permission is granted
                    loadData();
                }
            });

    /**
     * Clearing both range bounds leaves only the per-day conditions active in getCursor.
     */
    private final MultipleDaysPickCallback multipleDaysPickCallback = dates -> {
        mToDate = 0;
        mFromDate = 0;
        mDates = dates;
        loadData();
    };

    /**
     * Range bounds come from DateUtils for the start and end dates, and mDates is cleared so the
     * day conditions drop out of the query.
     */
    private final RangeDaysPickCallback rangeDaysPickCallback = (startDate, endDate) -> {
        mDates = null;
        mFromDate = DateUtils.INSTANCE.startTimeInMillis(startDate);
        mToDate = DateUtils.INSTANCE.endTimeInMillis(endDate);
        loadData();
    };

    /**
     * Seven titles, one for each category list that LoadDataTask builds; a position outside 0 to 6
     * gets no text.
     */
    private final TabLayoutMediator.TabConfigurationStrategy configure = (tab, position) -> {
        switch (position) {
            case 0:
                tab.setText("Camera");
                break;
            case 1:
                tab.setText("Download");
                break;
            case 2:
                tab.setText("Facebook");
                break;
            case 3:
                tab.setText("Whatsapp");
                break;
            case 4:
                tab.setText("Messenger");
                break;
            case 5:
                tab.setText("Screenshot");
                break;
            case 6:
                tab.setText("Others");
                break;
        }
    };

    /**
     * Back first closes an open search. Otherwise the callback disables itself while
     * re-dispatching, so the dispatcher passes the event on instead of calling back into here.
     */
    private final OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            // Handle the back button event
            if (!searchView.isIconified()) {
                // Collapsing fires onMenuItemActionCollapse, which clears the query and reloads
                // the unfiltered media.
                menuSearch.collapseActionView();
            } else {
                setEnabled(false);
                requireActivity().getOnBackPressedDispatcher().onBackPressed();
                setEnabled(true);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The binding lives only between here and onDestroyView, which nulls it.
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        binding.swipeRefresh.setOnRefreshListener(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Tied to the view lifecycle, so the callback is removed when the view is destroyed and
        // re-added when it is recreated.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), onBackPressedCallback);

        // Scoped to the activity, so every component that asks the same activity for
        // GalleryViewModel gets this instance and the lists set on it.
        viewModel = new ViewModelProvider(requireActivity()).get(GalleryViewModel.class);

        binding.toolbar.inflateMenu(R.menu.menu);

        // searchView must be set here before initSearchView and customizeSearchView run, because
        // both use it.
        menuSearch = binding.toolbar.getMenu().findItem(R.id.action_search);
        searchView = (SearchView) menuSearch.getActionView();

        initSearchView();
        customizeSearchView();
        binding.toolbar.setOnMenuItemClickListener(menuItem -> {
            final int itemId = menuItem.getItemId();
            if (itemId == R.id.action_camera) {
                startActivity(new Intent(requireActivity(), CameraActivity.class));
                return true;
            } else if (itemId == R.id.action_filter) {
                // The menu item's view in the toolbar serves as the anchor for the filter popup.
                filterImage(view.findViewById(R.id.action_filter));
                return true;
            }
            return false;
        });

        binding.viewPager.setAdapter(new TabsPagerAdapter(this));
        // Pull-to-refresh is allowed only while the pager is idle, so a horizontal swipe is not
        // taken as a pull. It is left unchanged during a refresh so the running spinner isn't
        // disabled.
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (!binding.swipeRefresh.isRefreshing()) {
                    binding.swipeRefresh.setEnabled(state == ViewPager2.SCROLL_STATE_IDLE);
                }
            }
        });
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, configure).attach();
    }

    /**
     * Requests permission on every call, even if it was granted earlier; loading happens only in
     * the launcher callbacks. API 33 and up ask for separate image and video permissions.
     */
    private void loadDataAfterPermissionCheck() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            //sdk 33 require READ_MEDIA_IMAGES permission
            requestSdk33PermissionLauncher.launch(new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO});
        } else {
            requestPermissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    private void loadData() {
        // Each call builds a new task, which reads the filter and search fields as they stand when
        // it runs.
        new LoadDataTask(requireActivity().getContentResolver(), viewModel).execute();
    }

    private void filterImage(View view) {
        // Today is both the picker's start and its latest selectable date, so future days cannot
        // be chosen.
        PrimeCalendar today = CalendarFactory.newInstance(CalendarType.CIVIL);
        PopupMenu popup = new PopupMenu(requireContext(), view);
        popup.inflate(R.menu.menu_popup);
        popup.setOnMenuItemClickListener(menuItem -> {
            int itemId = menuItem.getItemId();
            if (itemId == R.id.filter_date) {
                // Multiple-day mode reports through multipleDaysPickCallback and range mode
                // through rangeDaysPickCallback; both reload once a pick is made.
                PrimeDatePicker.Companion.dialogWith(today).pickMultipleDays(multipleDaysPickCallback).applyTheme(new DarkThemeFactory()).maxPossibleDate(today).build().show(getChildFragmentManager(), HomeFragment.TAG);
            } else if (itemId == R.id.filter_range) {
                PrimeDatePicker.Companion.dialogWith(today).pickRangeDays(rangeDaysPickCallback).applyTheme(new DarkThemeFactory()).maxPossibleDate(today).build().show(getChildFragmentManager(), HomeFragment.TAG);
            }
            return true;
        });

        popup.show();
    }

    private void initSearchView() {

        // Expanding only sets the flag; the query applies once the user submits.
        menuSearch.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                isSearchEnable = true;
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                isSearchEnable = false;
                searchQuery = null;
                loadData();
                return true;
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The query is trimmed before the note lookup, and returning false leaves
                // SearchView to run its default submit handling as well.
                searchQuery = query.trim();
                searchView.clearFocus();
                loadData();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone never reloads; only a submit changes searchQuery.
                return true;
            }
        });
    }

    private void customizeSearchView() {
        // Links the SearchView to the searchable configuration of the hosting activity's
        // component, when the search service is available.
        SearchManager searchManager = (SearchManager) requireActivity().getSystemService(Context.SEARCH_SERVICE);
        if (searchManager != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(requireActivity()
                    .getComponentName()));
        }

        // The SearchView's internal text field, found through the appcompat id, is the view whose
        // cursor gets restyled.
        SearchView.SearchAutoComplete editText = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        // setTextCursorDrawable exists only from Android Q. Older versions set TextView's private
        // field through reflection, and if that fails the default cursor stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            editText.setTextCursorDrawable(R.drawable.my_cursor);
        } else {
            try {
                Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                mCursorDrawableRes.setAccessible(true);
                mCursorDrawableRes.set(editText, R.drawable.my_cursor);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onRefresh() {
        // A refresh drops every date filter but keeps the search state, so an open search still
        // reloads by its note query.
        mDates = null;
        mToDate = 0;
        mFromDate = 0;
        loadDataAfterPermissionCheck();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume asks for media permission again, and the permission callbacks do the actual
        // load. The resume that follows a denial asks no more, or the dialog would come back at once.
        if (isPermissionDenied) isPermissionDenied = false;
        else loadDataAfterPermissionCheck();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, code that touches binding must check that the view still exists;
        // onPostExecute does this through isVisible.
        binding = null;
    }

    @SuppressLint("StaticFieldLeak")
    private class LoadDataTask extends AsyncTask<Void, Void> {

        private final ContentResolver mContentResolver;
        private final GalleryViewModel viewModel;
        /**
         * Fresh lists for each task, filled only by separateByCategory, so results never mix
         * between runs.
         */
        private final List<MediaData> cameraMediaList = new ArrayList<>();
        private final List<MediaData> downloadMediaList = new ArrayList<>();
        private final List<MediaData> facebookMediaList = new ArrayList<>();
        private final List<MediaData> whatsappMediaList = new ArrayList<>();
        private final List<MediaData> messengerMediaList = new ArrayList<>();
        private final List<MediaData> screenshotMediaList = new ArrayList<>();
        private final List<MediaData> otherMediaList = new ArrayList<>();

        LoadDataTask(ContentResolver contentResolver, GalleryViewModel viewModel) {
            mContentResolver = contentResolver;
            this.viewModel = viewModel;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the spinner before loading starts; onPostExecute hides it.
            binding.swipeRefresh.setRefreshing(true);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // isSearchEnable and searchQuery are read here, when the task runs, rather than when
            // it was created.
            if (isSearchEnable) {
                // Load by search query
                List<MediaFile> mediaFiles = viewModel.getFilesByNote(searchQuery);
                // Search results go through the same categorising path as MediaStore rows.
                for (MediaFile mediaFile : mediaFiles) {
                    processMediaFile(mediaFile);
                }
            } else {
                // Load all data
                Cursor c = getCursor();
                // With no cursor the task returns with empty lists, and onPostExecute still stops
                // the spinner and posts them.
                if (c == null) {
                    return null;
                }
                try {
                    // A missing column throws IllegalArgumentException here; the finally block
                    // still closes the cursor.
                    int idColumn = c.getColumnIndexOrThrow(COLUMN_ID);
                    int mediaTypeColumn = c.getColumnIndexOrThrow(COLUMN_MEDIA_TYPE);
                    int dateTakenColumn = c.getColumnIndexOrThrow(COLUMN_MEDIA_DATE_TAKEN);
                    int dateModifiedColumn = c.getColumnIndexOrThrow(COLUMN_MEDIA_DATE_MODIFIED);
                    int dataColumn = c.getColumnIndexOrThrow(COLUMN_DATA_PATH);
                    while (c.moveToNext()) {
                        long id = c.getLong(idColumn);
                        int mediaType = c.getInt(mediaTypeColumn);
                        // DATE_TAKEN is already in milliseconds, unlike DATE_MODIFIED.
                        long mediaTime = c.getLong(dateTakenColumn);
                        long modifiedTime = c.getLong(dateModifiedColumn) * 1000L; // take second and convert to milliseconds.
                        String dataPath = c.getString(dataColumn);
                        // A zero taken time falls back to the modified time; for example, a taken
                        // time of 0 and a modified value of 1700000000 give 1700000000000.
                        mediaTime = mediaTime == 0 ? modifiedTime : mediaTime;

                        processMediaData(id, mediaType, mediaTime, dataPath);
                    }
                } finally {
                    c.close();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // When the fragment is hidden or its view is gone, results are dropped before binding
            // is touched.
            if(!isVisible()) return;
            binding.swipeRefresh.setRefreshing(false);
            // The lists go to the view model in the same order as the tab titles.
            viewModel.setCameraMediaData(cameraMediaList);
            viewModel.setDownloadMediaData(downloadMediaList);
            viewModel.setFacebookMediaData(facebookMediaList);
            viewModel.setWhatsappMediaData(whatsappMediaList);
            viewModel.setMessengerMediaData(messengerMediaList);
            viewModel.setScreenshotMediaData(screenshotMediaList);
            viewModel.setOtherMediaData(otherMediaList);
        }

        private void processMediaFile(MediaFile mediaFile) {
            // The stored media time is passed through as-is, with no seconds conversion.
            processMediaData(mediaFile.getId(), mediaFile.getMediaType(), mediaFile.getMediaTime(),
                    mediaFile.getDataPath());
        }

        private void processMediaData(long mediaId, int mediaType, long mediaTime, String dataPath) {
            // The display date string is computed once per item from the millisecond time.
            String dateString = DateUtils.INSTANCE.getStringDate(mediaTime);
            final MediaData mediaData = new MediaData(mediaId, mediaType, mediaTime, dataPath, dateString);
            separateByCategory(dataPath, mediaData);
        }

        private void separateByCategory(String dataPath, MediaData mediaData) {
            // Items whose file no longer exists on disk are skipped and appear in no tab.
            final File file = new File(dataPath);
            if (file.exists()) {
                // The category is the immediate parent folder's name, matched exactly and with
                // case; for example, .../DCIM/Camera/a.jpg goes to camera and any unmatched name
                // goes to others.
                String albumName = file.getParentFile().getName();
                switch (albumName) {
                    case "Download":
                        downloadMediaList.add(mediaData);
                        break;
                    case "Camera":
                    case "Restored":
                    case "Photo Gallery":
                    case "Google Photos":
                    case "PhotosEditor":
                        cameraMediaList.add(mediaData);
                        break;
                    case "Whatsapp":
                    case "WhatsApp Images":
                    case "WhatsApp Video":
                        whatsappMediaList.add(mediaData);
                        break;
                    case "Facebook":
                        facebookMediaList.add(mediaData);
                        break;
                    case "Messenger":
                        messengerMediaList.add(mediaData);
                        break;
                    case "Screenshots":
                        screenshotMediaList.add(mediaData);
                        break;
                    default:
                        otherMediaList.add(mediaData);
                        break;
                }

            }
        }

        /**
         * Builds a parameterised selection from the current filter fields and queries images and
         * videos on the external volume.
         */
        private Cursor getCursor() {
            // Select video and image files
            StringBuilder selectionBuilder = new StringBuilder(COLUMN_MEDIA_TYPE + " IN (" +
                    MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO  + "," +
                    MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                    + ")");
            // Holds the bound values in the same order as the ? placeholders appended to the
            // selection.
            List<String> selectionArgsList = new ArrayList<>();

            // Each bound is tested twice: in milliseconds against DATE_TAKEN where it is known, and
            // in seconds against DATE_MODIFIED where DATE_TAKEN is 0 or null, as the loaded media
            // time is. The arguments must be added in the same order as the
            // placeholders. For example, a mFromDate of 1700000000000 gives the arguments
            // "1700000000000" and "1700000000".
            if (mFromDate > 0) {
                selectionBuilder.append(" AND ((" + COLUMN_MEDIA_DATE_TAKEN + " > ? ) OR (IFNULL("
                        + COLUMN_MEDIA_DATE_TAKEN + ", 0) = 0 AND " + COLUMN_MEDIA_DATE_MODIFIED + " > ? ))");
                selectionArgsList.add(String.valueOf(mFromDate));
                selectionArgsList.add(String.valueOf(mFromDate / 1000));
            }

            if (mToDate > 0) {
                // The DATE_TAKEN > 0 guard sends rows with no taken time to the DATE_MODIFIED
                // branch, which compares in seconds.
                selectionBuilder.append(" AND ((" + COLUMN_MEDIA_DATE_TAKEN + " > 0 AND " + COLUMN_MEDIA_DATE_TAKEN + " <= ? ) OR (IFNULL("
                        + COLUMN_MEDIA_DATE_TAKEN + ", 0) = 0 AND " + COLUMN_MEDIA_DATE_MODIFIED + " <= ? ))");
                selectionArgsList.add(String.valueOf(mToDate));
                selectionArgsList.add(String.valueOf(mToDate / 1000));
            }

            if (mDates != null && !mDates.isEmpty()) {
                // Group the day conditions so the media type filter applies to all of them
                selectionBuilder.append(" AND (");
                for (int i = 0; i < mDates.size(); i++) {
                    if (i > 0) {
                        selectionBuilder.append(" OR ");
                    }
                    // Each day adds four placeholders: the millisecond start and end for
                    // DATE_TAKEN, then the same bounds in seconds for DATE_MODIFIED. Two picked
                    // days therefore add eight arguments.
                    selectionBuilder.append("(" + COLUMN_MEDIA_DATE_TAKEN + " BETWEEN ? AND ?"
                            + " OR " + COLUMN_MEDIA_DATE_MODIFIED + " BETWEEN ? AND ?" + " )");
                    selectionArgsList.add(String.valueOf(DateUtils.INSTANCE.startTimeInMillis(mDates.get(i))));
                    selectionArgsList.add(String.valueOf(DateUtils.INSTANCE.endTimeInMillis(mDates.get(i))));
                    selectionArgsList.add(String.valueOf(DateUtils.INSTANCE.startTimeInMillis(mDates.get(i)) / 1000));
                    selectionArgsList.add(String.valueOf(DateUtils.INSTANCE.endTimeInMillis(mDates.get(i)) / 1000));
                }
                selectionBuilder.append(")");
            }

            // Sized to the argument list so that toArray fills this array rather than allocating a
            // new one.
            String[] selectionArgs = new String[selectionArgsList.size()];
            // Rows come back newest first by taken time, then by modified time, and each category
            // list keeps that order.
            return mContentResolver.query(
                    MediaStore.Files.getContentUri("external"),
                    PROJECTION,
                    selectionBuilder.toString(),
                    selectionArgsList.toArray(selectionArgs),
                    MediaStore.Files.FileColumns.DATE_TAKEN + " DESC, " + MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");
        }
    }
}
