/*
 * Wraps one inflated date header view and the text view that shows its date.
 */
package com.miritec.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miritec.gallery.R;

/**
 * View binding of layout/date_item.xml.
 */
public final class DateItemBinding {
    private final View rootView;
    public final TextView tvDate;

    private DateItemBinding(View rootView) {
        this.rootView = rootView;
        tvDate = rootView.findViewById(R.id.tv_date);
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * parent supplies the layout params, and attachToParent decides whether the view is added to
     * parent at once; RecyclerView adapters must pass false here.
     */
    public static DateItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new DateItemBinding(inflater.inflate(R.layout.date_item, parent, attachToParent));
    }
}
