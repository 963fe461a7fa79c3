/*
 * Binds a list of image path strings to RecyclerView rows. Each row inflates a layout holding one
 * ImageView, and Picasso fills it from the base URL plus that path. The list is held by reference.
 * replaceData swaps it and redraws every row, and getItemCount and onBindViewHolder both read
 * whichever list is current.
 */
package com.obrario.movies.reviews.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obrario.movies.reviews.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ActorImagesAdapter_ObraRio extends RecyclerView.Adapter<ActorImagesAdapter_ObraRio.ViewHolder> {

    /**
     * Paths are appended straight after the trailing slash with nothing added in between.
     */
    private static final String BASE_IMAGE_URL = "http://image.tmdb.org/t/p/w185/";

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private List<String> mImagesList;



    public ActorImagesAdapter_ObraRio(Context context, List<String> imagesList) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mImagesList = imagesList;
    }

    /**
     * Stores the given list itself rather than a copy, then notifyDataSetChanged rebinds all
     * visible rows because no per-item change is known.
     */
    public void replaceData(List<String> images) {
        setList(images);
        notifyDataSetChanged();
    }

    private void setList(List<String> images) {
        mImagesList = images;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.actor_images_rv_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String posterPath = mImagesList.get(position);

        // fit() waits until the ImageView has been measured and resizes the image to it, which
        // centerCrop needs. Loading into a recycled view replaces any request still pending for
        // that view.
        Picasso.with(mContext).load(BASE_IMAGE_URL + posterPath).fit().centerCrop().
                into(holder.imageView);
    }



    @Override
    public int getItemCount() {
        return mImagesList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.ivActorPhotoImage);
        }

    }
}
