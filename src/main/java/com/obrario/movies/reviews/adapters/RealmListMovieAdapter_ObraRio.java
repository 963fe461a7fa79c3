/*
 * Shows a live Realm collection of Movie_ObraRio as poster rows, with a placeholder image while a
 * poster loads. A tap opens DetailActivity_ObraRio with the same three extras
 * MovieListAdapter_ObraRio sends. The base class reads items from the collection and, with
 * auto-update on, refreshes rows itself when the collection changes, so there is no replaceData
 * here. Taps also drive the "inter_counter" interstitial count shared with the other list
 * adapters.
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
import com.obrario.movies.reviews.model.Movie_ObraRio;
import com.obrario.movies.reviews.ui.DetailActivity_ObraRio;
import com.obrario.movies.reviews.ui.ListActivityMovies_ObraRio;
import com.squareup.picasso.Picasso;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

public class RealmListMovieAdapter_ObraRio extends RealmRecyclerViewAdapter<Movie_ObraRio, RealmListMovieAdapter_ObraRio.MyViewHolder> {


    /**
     * Has no trailing slash, unlike the one in MovieListAdapter_ObraRio, so the poster path is
     * appended with nothing in between.
     */
    private static final String BASE_IMAGE_URL = "http://image.tmdb.org/t/p/w185";

    private static final String MOVIE_ID = "movie_id";
    private static final String MOVIE_OR_TV = "movie_or_tv";
    private static final String NETFLIX_ID = "netflix_id";

    private Context mContext;


    public RealmListMovieAdapter_ObraRio(OrderedRealmCollection<Movie_ObraRio> data, Context context) {
        // true turns on auto-update: the base class listens to the collection and notifies the
        // RecyclerView of changes.
        super(data, true);
        // Stable ids come from getItemId below. The movie ids in the collection need to be
        // distinct for rows to be matched correctly across updates.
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

                    // getItem reads the live collection at tap time, so the row opens the movie it
                    // currently shows.
                    Movie_ObraRio movie = getItem(position);

                    int movieId = movie.getId();

                    Intent intent = new Intent(mContext, DetailActivity_ObraRio.class);
                    intent.putExtra(MOVIE_ID, movieId);
                    intent.putExtra(NETFLIX_ID, movie.getNetflixId());
                    intent.putExtra(MOVIE_OR_TV, "movie");
                    mContext.startActivity(intent);


                    //show interstitial on every third click
                    if (mContext instanceof ListActivityMovies_ObraRio) {
                        // Same rule as in MovieListAdapter_ObraRio: stored counts 0, 3 and 6
                        // trigger it, which are the first, fourth and seventh counted taps.
                        if (getInterCount() % 3 == 0) {
                            ((ListActivityMovies_ObraRio) mContext).showInter(itemView);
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
         * Read-modify-write with apply(). The in-memory value changes at once, so back-to-back
         * taps each see the previous increment.
         */
        private void incrementInterCounter() {
            int count = PreferenceManager.getDefaultSharedPreferences(mContext).getInt("inter_counter", 0);
            PreferenceManager.getDefaultSharedPreferences(mContext).edit().putInt("inter_counter", count + 1).apply();
        }

    }
}
