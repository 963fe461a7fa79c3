/*
 * Shows tv shows as poster-only rows and opens the detail screen for a tapped show. Binding only
 * loads each poster through Picasso into the row's single ImageView. A click reads the show back
 * by its adapter position and sends its id under MOVIE_ID, with MOVIE_OR_TV set to "tv".
 * replaceData swaps the list and redraws every row.
 */
package com.obrario.movies.reviews.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obrario.movies.reviews.R;
import com.obrario.movies.reviews.model.TVShow_ObraRio;
import com.obrario.movies.reviews.ui.DetailActivity_ObraRio;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TvShowsListAdapter_ObraRio extends RecyclerView.Adapter<TvShowsListAdapter_ObraRio.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * This list must not be null, because getItemCount calls size on it without a check.
     */
    private List<TVShow_ObraRio> mTvshowsList;

    /**
     * The poster path is appended straight to this base, with no separator added.
     */
    private static final String BASE_IMAGE_URL = "http://image.tmdb.org/t/p/w185/";
    private static final String MOVIE_ID = "movie_id";
    private static final String MOVIE_OR_TV = "movie_or_tv";


    public TvShowsListAdapter_ObraRio(Context context, List<TVShow_ObraRio> tvshowsList) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        mTvshowsList = tvshowsList;
    }

    /**
     * Allows to refresh data inside the adapter without having to create
     * a whole new adapter.
     */
    public void replaceData(List<TVShow_ObraRio> tvshowsList) {
        setList(tvshowsList);
        // Every visible row is rebound, because no per-item difference is worked out.
        notifyDataSetChanged();
    }

    /**
     * Sets the list of items for the adapter.
     */
    private void setList(List<TVShow_ObraRio> tvShows) {
        mTvshowsList = tvShows;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This layout is a poster-only row holding iv_recyclerview, unlike the top_movies_adapter
        // rows of the other adapters.
        View v = mLayoutInflater.inflate(R.layout.movie_list_rv_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String tvShowPosterPath = mTvshowsList.get(position).getPosterPath();
        String tvShowPath = BASE_IMAGE_URL + tvShowPosterPath;
        // No title or year is bound, since the row holds only this image. fit() with centerCrop
        // fills the view and crops the overflow.
        Picasso.with(mContext).load(tvShowPath).fit()
                .centerCrop()
                .into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return mTvshowsList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * This is the only view looked up in the row. The lookup happens once per inflated view
         * and is reused on every bind.
         */
        private ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_recyclerview);

            // The listener is set once per holder and reads the show at click time, so a recycled
            // holder opens the show it displays now.
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    int tvShowId;
                    int pos = getAdapterPosition();
                    // A row tapped while the list is being updated has no position yet.
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    TVShow_ObraRio tvShow = mTvshowsList.get(pos);
                    tvShowId = tvShow.getId();
                    // The kind is always "tv", because this list holds only tv shows.
                    Intent intent = new Intent(mContext, DetailActivity_ObraRio.class);
                    intent.putExtra(MOVIE_ID, tvShowId);
                    intent.putExtra(MOVIE_OR_TV,"tv");
                    mContext.startActivity(intent);
                }

            });

        }

    }


}
