package com.obrario.movies.reviews.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A person's movie or TV credits: the titles the person played in.
 */
public class CastResult_ObraRio {

    @SerializedName("cast")
    @Expose
    private List<Cast_ObraRio> cast;

    public List<Cast_ObraRio> getCast() {
        return cast;
    }

}
