package com.obrario.movies.reviews.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One page of a movie list. It is stored whole, keyed by its page number.
 */
public class MovieResult_ObraRio extends RealmObject {

    @PrimaryKey
    @SerializedName("page")
    @Expose
    private int page;
    @SerializedName("total_results")
    @Expose
    private int totalResults;
    @SerializedName("total_pages")
    @Expose
    private int totalPages;
    @SerializedName("results")
    @Expose
    private RealmList<Movie_ObraRio> results;

    /**
     * No args constructor for use in serialization
     */
    public MovieResult_ObraRio() {
    }

    public RealmList<Movie_ObraRio> getResults() {
        return results;
    }

}
