package com.obrario.movies.reviews.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a TV show list; only its shows are stored.
 */
public class TvShowResult_ObraRio {

    @SerializedName("results")
    @Expose
    private List<TVShow_ObraRio> results;

    public List<TVShow_ObraRio> getResults() {
        return results;
    }

}
