/*
 * Binds a list of Movie_ObraRio entries to RecyclerView rows that show only a poster. A tap opens
 * DetailActivity_ObraRio with the movie id, its netflix id and the type "movie". When the host is
 * ListActivityMovies_ObraRio, each tap also reads and advances a counter kept in default shared
 * preferences under "inter_counter". It asks the activity to show an interstitial when that
 * counter is a multiple of three. The other list adapters use the same key, so taps across them
 * advance one shared count.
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

import java.util.List;

public class MovieListAdapter_ObraRio extends RecyclerView.Adapter<MovieListAdapter_ObraRio.ViewHolder> {


    private static final String BASE_IMAGE_URL = "http://image.tmdb.org/t/p/w185/";

    /**
     * RealmListMovieAdapter_ObraRio uses the same three keys; keep them in step.
     */
    private static final String MOVIE_ID = "movie_id";
    private static final String MOVIE_OR_TV = "movie_or_tv";
    private static final String NETFLIX_ID = "netflix_id";

    // Member variables.
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private List<Movie_ObraRio> movieList;


    /**
     * Holds the caller's list by reference. It may be null, in which case the adapter reports no
     * rows.
     */
    public MovieListAdapter_ObraRio(Context context, List<Movie_ObraRio> movieList) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.movieList = movieList;
    }

    /**
     * Swaps the list and rebinds every row. Passing null empties the view, because getItemCount
     * then returns 0.
     */
    public void replaceData(List<Movie_ObraRio> movies) {
        setList(movies);
        notifyDataSetChanged();
    }

    private void setList(List<Movie_ObraRio> movies) {
        this.movieList = movies;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(
                R.layout.movie_list_rv_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        String posterPath = movieList.get(position).getPosterPath();

        Picasso.with(mContext).load(BASE_IMAGE_URL + posterPath).fit().centerCrop().
                into(holder.imageView);

    }


    @Override
    public int getItemCount() {
        return movieList != null ? movieList.size() : 0;
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        ViewHolder(View itemView) {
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

                    int movieId = movieList.get(position).getId();

                    Intent intent = new Intent(mContext, DetailActivity_ObraRio.class);
                    intent.putExtra(MOVIE_ID, movieId);
                    intent.putExtra(NETFLIX_ID, movieList.get(position).getNetflixId());
                    intent.putExtra(MOVIE_OR_TV, "movie");
                    mContext.startActivity(intent);


                    //show interstitial on every third click
                    if (mContext instanceof ListActivityMovies_ObraRio) {
                            // The count is read before it is incremented, so stored counts 0, 3
                            // and 6 show the interstitial: the first, fourth and seventh counted
                            // taps.
                            if (getInterCount() % 3 == 0) {
                                ((ListActivityMovies_ObraRio) mContext).showInter(itemView);
                            }
                            // Incremented whether or not the interstitial was shown, but only when
                            // the host is ListActivityMovies_ObraRio.
                            incrementInterCounter();
                        }


                }
            });
        }

        private int getInterCount() {
            return PreferenceManager.getDefaultSharedPreferences(mContext).getInt("inter_counter", 0);
        }

        /**
         * Reads the value, then writes it back plus one. apply() updates the in-memory preferences
         * at once and saves to disk in the background, so the next getInterCount already sees the
         * new count.
         */
        private void incrementInterCounter() {
            int count = PreferenceManager.getDefaultSharedPreferences(mContext).getInt("inter_counter", 0);
            PreferenceManager.getDefaultSharedPreferences(mContext).edit().putInt("inter_counter", count + 1).apply();
        }


    }


}
