/*
 * Binds a list of Cast_ObraRio entries to RecyclerView rows showing a profile image, the actor
 * name and the character. Tapping a row opens ActorDetailActivity_ObraRio. The list reference is
 * shared by binding, the item count and the click listener, so replaceData swaps what all three
 * see at once before redrawing. The tapped entry's id travels to the detail screen as the
 * "actor_id" intent extra.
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
import com.obrario.movies.reviews.ui.ActorDetailActivity_ObraRio;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CastAdapter_ObraRio extends RecyclerView.Adapter<CastAdapter_ObraRio.ViewHolder> {

    private static final String BASE_IMAGE_URL = "http://image.tmdb.org/t/p/w185/";

    /**
     * Key for the actor id extra; anything reading the intent has to use this same string.
     */
    private static final String ACTOR_ID = "actor_id";

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private List<Cast_ObraRio> mCastList;



    public CastAdapter_ObraRio(Context context, List<Cast_ObraRio> castList) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mCastList = castList;
    }

    /**
     * Replaces the list reference and redraws every row. Later taps index into the new list.
     */
    public void replaceData(List<Cast_ObraRio> cast) {
        setList(cast);
        notifyDataSetChanged();
    }

    private void setList(List<Cast_ObraRio> cast) {
        mCastList = cast;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.cast_rv_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        // Each bind reads the entry at this position three times. The image loads asynchronously
        // while the two texts are set at once.
        String posterPath = mCastList.get(position).getProfilePath();

        Picasso.with(mContext).load(BASE_IMAGE_URL + posterPath).fit().centerCrop().
                into(holder.imageView);


        holder.tvActor.setText(mCastList.get(position).getName());
        holder.tvCharacter.setText(mCastList.get(position).getCharacter());

    }



    @Override
    public int getItemCount() {
        return mCastList.size();
    }


    /**
     * Inner (non-static) class so its click listener can reach the adapter's current list and
     * context.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        private TextView tvCharacter;

        private TextView tvActor;

        ViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.iv_recyclerview);
            tvActor = itemView.findViewById(R.id.tvActor);
            tvCharacter = itemView.findViewById(R.id.tvCharacter);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // A row tapped while the list is being updated has no position yet.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }

                    // The position is read at tap time, not captured at bind time, so a recycled
                    // holder opens the entry it currently shows.
                    Cast_ObraRio cast = mCastList.get(position);


                    Intent intent = new Intent(mContext, ActorDetailActivity_ObraRio.class);
                    intent.putExtra(ACTOR_ID, cast.getId());

                    mContext.startActivity(intent);



                }
            });



            }

        }
}
