/*
 * Shows mixed search results in a RecyclerView, where each row is a person, a movie or a tv show,
 * and opens the matching detail screen when a row is tapped. onBindViewHolder uses the row's media
 * type string to choose where the image, title and year come from. The click listener uses
 * getAdapterPosition to read the row back from mSearchList. replaceData swaps that list and
 * notifies the view, so binding and clicks both read the current items. People send their id under
 * ACTOR_ID, while movies and tv send MOVIE_ID together with MOVIE_OR_TV.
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
import com.obrario.movies.reviews.model.SearchMedia_ObraRio;
import com.obrario.movies.reviews.ui.ActorDetailActivity_ObraRio;
import com.obrario.movies.reviews.ui.DetailActivity_ObraRio;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SearchResultsAdapter_ObraRio extends RecyclerView.Adapter<SearchResultsAdapter_ObraRio.ViewHolder> {


    /**
     * The constructor's context is kept for the adapter's whole life, because it both loads images
     * through Picasso and starts the detail activities.
     */
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * This list may be null, in which case getItemCount reports zero rows and nothing is ever
     * bound.
     */
    private List<SearchMedia_ObraRio> mSearchList;

    /**
     * Poster and profile paths are appended to this base as they are, with no separator added.
     */
    private static final String BASE_IMAGE_URL = "http://image.tmdb.org/t/p/w185/";
    /**
     * These are the extra keys under which a tapped row's id and kind go into the Intent. The
     * receiving activities can only find the values under these same names.
     */
    private static final String MOVIE_ID = "movie_id";
    private static final String MOVIE_OR_TV = "movie_or_tv";
    private static final String ACTOR_ID = "actor_id";

    public SearchResultsAdapter_ObraRio(Context context, List<SearchMedia_ObraRio> searchMediaList) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        mSearchList = searchMediaList;
    }

    /**
     * Allows to refresh data inside the adapter without having to create
     * a whole new adapter.
     */
    public void replaceData(List<SearchMedia_ObraRio> searchList) {
        // notifyDataSetChanged rebinds every visible row, because no per-item difference is worked
        // out.
        setList(searchList);
        notifyDataSetChanged();
    }

    /**
     * Sets the list of items for the adapter.
     */
    private void setList(List<SearchMedia_ObraRio> searchList) {
        mSearchList = searchList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself. The parent is passed
        // only so the row's layout params are resolved against it.
        View v = mLayoutInflater.inflate(R.layout.top_movies_adapter, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // These are three separate checks on the same row, not an else-chain, so at most one of
        // them binds it. The year is cleared first, so a row without one shows no other row's year.
        holder.tvYear.setText("");
        if (mSearchList.get(position).getMediaType().equals("person")) {
            String profileImg = mSearchList.get(position).getProfilePath();
            // Profile images for people use the same w185 base as movie and tv posters.
            String filePath = BASE_IMAGE_URL + profileImg;
            // fit() sizes the request to the ImageView, and centerCrop fills the view, cropping
            // whatever overflows.
            Picasso.with(mContext).load(filePath).fit()
                    .centerCrop()
                    .into(holder.imageViewPoster);
            holder.tvTitle.setText(mSearchList.get(position).getName());
        }
        if (mSearchList.get(position).getMediaType().equals("movie")) {

            String movieImg = mSearchList.get(position).getPosterPath();
            String moviePath = BASE_IMAGE_URL + movieImg;
            Picasso.with(mContext).load(moviePath).fit()
                    .centerCrop()
                    .into(holder.imageViewPoster);
            holder.tvTitle.setText(mSearchList.get(position).getTitle());
            String releaseDate = mSearchList.get(position).getRelease_date();
            // Only the first four characters are shown as the year, so "2014-07-30" gives "2014".
            // A null date, or one of four characters or fewer, leaves tvYear empty.
            if (releaseDate != null && releaseDate.length() > 4) {
                String year = mSearchList.get(position).getRelease_date().substring(0, 4);
                holder.tvYear.setText(year);
            }
        }
        if (mSearchList.get(position).getMediaType().equals("tv")) {
            String movieImg = mSearchList.get(position).getPosterPath();
            String moviePath = BASE_IMAGE_URL + movieImg;
            Picasso.with(mContext).load(moviePath).fit()
                    .centerCrop()
                    .into(holder.imageViewPoster);
            // Tv rows take their title from getOriginal_name, not from getName.
            holder.tvTitle.setText(mSearchList.get(position).getOriginal_name());
            String firstAirDate = mSearchList.get(position).getFirst_air_date();
            // This is the same four-character year rule as the movie branch, applied to the first
            // air date, so "2010-04-17" shows "2010".
            if (firstAirDate != null && firstAirDate.length() > 4) {
                String year = mSearchList.get(position).getFirst_air_date().substring(0, 4);
                holder.tvYear.setText(year);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return (mSearchList == null) ? 0 : (mSearchList.size());
    }


    /**
     * The class is inner, not static, so the click listener can read the adapter's mSearchList,
     * mContext and key constants.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageViewPoster;
        private TextView tvTitle;
        private TextView tvYear;


        ViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per inflated row and then reused on every bind.
            imageViewPoster = itemView.findViewById(R.id.ivPoster);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvYear = itemView.findViewById(R.id.tvYear);

            // The listener is set once per holder and reads the row only at click time, so a
            // recycled holder opens the item it shows now.
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    int id;
                    int pos = getAdapterPosition();
                    // A row tapped while the list is being updated has no position yet.
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    SearchMedia_ObraRio searchMedia = mSearchList.get(pos);
                    if (searchMedia.getMediaType().equals("person")) {
                        // The actor screen gets only the id. Movies and tv both open
                        // DetailActivity_ObraRio, and MOVIE_OR_TV tells them apart.
                        Intent actorIntent = new Intent(mContext, ActorDetailActivity_ObraRio.class);
                        id = searchMedia.getId();
                        actorIntent.putExtra(ACTOR_ID, id);
                        mContext.startActivity(actorIntent);
                    } else if (searchMedia.getMediaType().equals("movie")) {
                        Intent movieIntent = new Intent(mContext, DetailActivity_ObraRio.class);
                        id = searchMedia.getId();
                        movieIntent.putExtra(MOVIE_OR_TV, "movie");
                        movieIntent.putExtra(MOVIE_ID, id);
                        mContext.startActivity(movieIntent);
                    } else if (searchMedia.getMediaType().equals("tv")) {
                        Intent tvIntent = new Intent(mContext, DetailActivity_ObraRio.class);
                        id = searchMedia.getId();
                        tvIntent.putExtra(MOVIE_OR_TV, "tv");
                        tvIntent.putExtra(MOVIE_ID, id);
                        mContext.startActivity(tvIntent);
                    }
                }

            });

        }

    }

}
