/*
 * Supplies square ImageViews for an AdapterView, one per AppDetailItem_ObraRio, with Picasso
 * loading each item's app_icon into the view. New views are built only when no recycled view is
 * offered. Recycled views are reused as they are and only get a new icon.
 */
package com.obrario.movies.reviews.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obrario.movies.reviews.crosspromote.AppDetailItem_ObraRio;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CrossPromotionImageAdapter_ObraRio extends BaseAdapter {
    private Context mContext;
    private final List<AppDetailItem_ObraRio> mItems;

    public CrossPromotionImageAdapter_ObraRio(Context c, List<AppDetailItem_ObraRio> items) {
        mContext = c;
        mItems = items;
    }

    public int getCount() {
        return mItems.size();
    }

    public Object getItem(int position) {
        return mItems.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    // create a new ImageView for each item referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            // if it's not recycled, initialize some attributes
            imageView = new ImageView(mContext);

            int paddingDp = 60;
            float scale = parent.getResources().getDisplayMetrics().density;
            // Turns 60 dp into pixels for the current screen: at density 2.0 that is 120, giving a
            // 120 by 120 pixel view.
            int paddingPixel = Math.round(paddingDp * scale);

            imageView.setLayoutParams(new AbsListView.LayoutParams(paddingPixel, paddingPixel));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // This padding is in raw pixels and is not scaled by density.
            imageView.setPadding(8, 8, 8, 8);
        } else {
            imageView = (ImageView) convertView;
        }

        // Runs for new and recycled views alike, so a reused view always shows the icon for its
        // new position.
        Picasso.with(mContext).load(mItems.get(position).app_icon).into(imageView);
        return imageView;
    }
}
