/*
 * Lists cast credit entries as rows with a poster, title and year, and opens the detail screen for
 * a tapped row. Each bind first takes the poster path, title and release date. A non-null name and
 * a first air date longer than four characters then override the title and year, so the same row
 * shows both movie-style and tv-style entries. The boolean given to the constructor decides only
 * whether a click sends "movie" or "tv" under MOVIE_OR_TV, with the row's id under MOVIE_ID.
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
import android.widget.TextView;

import com.obrario.movies.reviews.R;
import com.obrario.movies.reviews.model.Cast_ObraRio;
import com.obrario.movies.reviews.ui.DetailActivity_ObraRio;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Adapter for Cast_ObraRio items. The flag passed in decides how a clicked row opens the detail
 * screen, not how rows are bound.
 */
public class TopMoviesOrTvShowsAdapter_ObraRio extends RecyclerView.Adapter<TopMoviesOrTvShowsAdapter_ObraRio.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<Cast_ObraRio> mCastList;
    /**
     * A true value sends "movie" as the kind and false sends "tv". The flag is fixed at
     * construction, and replaceData does not change it.
     */
    private boolean mMovieOrTv;

    private static final String BASE_IMAGE_URL = "http://image.tmdb.org/t/p/w185/";
    private static final String MOVIE_ID = "movie_id";
    private static final String MOVIE_OR_TV = "movie_or_tv";

    /**
     * castList must not be null, because getItemCount calls size on it without a check.
     */
    public TopMoviesOrTvShowsAdapter_ObraRio(Context context, List<Cast_ObraRio> castList, boolean movieOrTv) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext= context;
        mCastList = castList;
        mMovieOrTv = movieOrTv;
    }

    /**
     * Allows to refresh data inside the adapter without having to create
     * a whole new adapter.
     */
    public void replaceData(List<Cast_ObraRio> castList) {
        setList(castList);
        notifyDataSetChanged();
    }

    /**
     * Sets the list of items for the adapter.
     */
    private void setList(List<Cast_ObraRio> castList) {
        mCastList = castList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mLayoutInflater.inflate(R.layout.top_movies_adapter, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Every row is bound from the same fields, whatever mMovieOrTv holds.
        String moviePosterPath = mCastList.get(position).getPosterPath();
        String moviePath = BASE_IMAGE_URL+moviePosterPath;
        Picasso.with(mContext).load(moviePath).fit()
                .centerCrop()
                .into(holder.imageViewPoster);
        holder.tvTitle.setText(mCastList.get(position).getTitle());
        // The year comes from the release date, for example "2014-07-30" gives "2014". A first air
        // date checked next overrides it when both are longer than four characters. With neither,
        // the year is left empty.
        holder.tvYear.setText("");
        if (mCastList.get(position).getReleaseDate()!=null && mCastList.get(position).getReleaseDate().length()>4){
            String year = mCastList.get(position).getReleaseDate().substring(0,4);
            holder.tvYear.setText(year);
        }
        if (mCastList.get(position).getFirst_air_date()!=null && mCastList.get(position).getFirst_air_date().length()>4){
            String year = mCastList.get(position).getFirst_air_date().substring(0,4);
            holder.tvYear.setText(year);
        }
        // A non-null name replaces the title set above, even when the name is empty.
        if (mCastList.get(position).getName()!=null){
            holder.tvTitle.setText(mCastList.get(position).getName());
        }
    }

    @Override
    public int getItemCount() {
        return mCastList.size();
    }


    /**
     * The class is inner so the click listener can read mCastList, mMovieOrTv and mContext from
     * the adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageViewPoster;
        private TextView tvTitle;
        private TextView tvYear;



        ViewHolder(View itemView) {
            super(itemView);
            imageViewPoster = itemView.findViewById(R.id.ivPoster);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvYear = itemView.findViewById(R.id.tvYear);

            // The listener is set once per holder and looks up the row by its current adapter
            // position when tapped.
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    int id;
                    int pos = getAdapterPosition();
                    // A row tapped while the list is being updated has no position yet.
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Cast_ObraRio movie = mCastList.get(pos);
                    // The kind sent comes from the adapter-wide flag, not from the tapped row, so
                    // every row in one adapter opens as the same kind.
                    if (mMovieOrTv) {
                        Intent movieIntent = new Intent(mContext, DetailActivity_ObraRio.class);
                        id = movie.getId();
                        movieIntent.putExtra(MOVIE_OR_TV, "movie");
                        movieIntent.putExtra(MOVIE_ID, id);
                        mContext.startActivity(movieIntent);
                    }else {
                        Intent tvIntent = new Intent(mContext,DetailActivity_ObraRio.class);
                        id = movie.getId();
                        tvIntent.putExtra(MOVIE_OR_TV, "tv");
                        tvIntent.putExtra(MOVIE_ID,id);
                        mContext.startActivity(tvIntent);
                    }
                }

            });

        }

    }
}
