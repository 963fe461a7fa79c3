/*
 * Shows a live Realm collection of TVShow_ObraRio as poster rows, reusing the movie row layout. A
 * tap opens DetailActivity_ObraRio with the show id under "movie_id" and the type "tv", without a
 * netflix id extra. Auto-update and stable ids let the base class keep rows in step with the
 * collection. When the host is ListActivityTvShows_ObraRio, taps advance the same "inter_counter"
 * preference the movie adapters use, so movie and TV taps share one interstitial count.
 */
package com.obrario.movies.reviews.adapters;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obrario.movies.reviews.R;
import com.obrario.movies.reviews.model.TVShow_ObraRio;
import com.obrario.movies.reviews.ui.DetailActivity_ObraRio;
import com.obrario.movies.reviews.ui.ListActivityTvShows_ObraRio;
import com.squareup.picasso.Picasso;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

public class RealmListTvShowsAdapter_ObraRio extends RealmRecyclerViewAdapter<TVShow_ObraRio, RealmListTvShowsAdapter_ObraRio.MyViewHolder> {


    /**
     * No trailing slash, so the poster path is joined directly onto it.
     */
    private static final String BASE_IMAGE_URL = "http://image.tmdb.org/t/p/w185";

    private static final String MOVIE_ID = "movie_id";
    private static final String MOVIE_OR_TV = "movie_or_tv";



    private Context mContext;


    public RealmListTvShowsAdapter_ObraRio(OrderedRealmCollection<TVShow_ObraRio> data, Context context) {
        super(data, true);
        // getItemId returns the show id, so ids must be unique within the collection for stable
        // ids to hold.
        setHasStableIds(true);
        this.mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_list_rv_item, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        String posterPath = BASE_IMAGE_URL + getItem(position).getPosterPath();

        Picasso.with(mContext).load(posterPath).fit().centerCrop().placeholder(R.drawable.noposterplaceholder).into(holder.imageView);
    }

    @Override
    public long getItemId(int index) {
        return getItem(index).getId();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        MyViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_recyclerview);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // A row tapped while the list is being updated has no position yet.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }

                    TVShow_ObraRio show = getItem(position);

                    int showId = show.getId();

                    Intent intent = new Intent(mContext, DetailActivity_ObraRio.class);
                    // The show id is sent under the same key the movie adapters use for movie ids,
                    // with "tv" as the type.
                    intent.putExtra(MOVIE_ID, showId);
                    intent.putExtra(MOVIE_OR_TV, "tv");
                    mContext.startActivity(intent);


                    //show interstitial on every third click
                    if (mContext instanceof ListActivityTvShows_ObraRio) {
                        // Example: after three counted taps in any of these lists the stored count
                        // is 3, so the next tap here shows the interstitial.
                        if (getInterCount() % 3 == 0) {
                            ((ListActivityTvShows_ObraRio) mContext).showInter(itemView);
                        }
                        incrementInterCounter();
                    }

                }
            });
        }

        private int getInterCount() {
            return PreferenceManager.getDefaultSharedPreferences(mContext).getInt("inter_counter", 0);
        }

        /**
         * Reads the value, then writes it back plus one. apply() changes the in-memory value at
         * once, so back-to-back taps each see the previous increment.
         */
        private void incrementInterCounter() {
            int count = PreferenceManager.getDefaultSharedPreferences(mContext).getInt("inter_counter", 0);
            PreferenceManager.getDefaultSharedPreferences(mContext).edit().putInt("inter_counter", count + 1).apply();
        }

    }
}
