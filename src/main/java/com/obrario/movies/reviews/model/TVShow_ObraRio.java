package com.obrario.movies.reviews.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A TV show as the API sends it in lists and in its detail. The sort fields carry the movie
 * names (releaseDate, originalTitle), since the TV list sorts by the same names as the movie
 * list: they hold the first air date and the original name.
 */
public class TVShow_ObraRio extends RealmObject {

    @PrimaryKey
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("original_name")
    @Expose
    private String originalTitle;
    @SerializedName("poster_path")
    @Expose
    private String posterPath;
    @SerializedName("backdrop_path")
    @Expose
    private String backdrop_path;
    @SerializedName("overview")
    @Expose
    private String overview;
    @SerializedName("first_air_date")
    @Expose
    private String releaseDate;
    @SerializedName("popularity")
    @Expose
    private Double popularity;
    /**
     * Shows have no revenue in the API, so it stays null and sorts as such.
     */
    @SerializedName("revenue")
    @Expose
    private Long revenue;
    @SerializedName("genres")
    @Expose
    private RealmList<Genre_ObraRio> genres;
    @SerializedName("credits")
    @Expose
    private Credits_ObraRio credits;
    @SerializedName("videos")
    @Expose
    private Videos_ObraRio videos;
    /**
     * Not sent by the API: the kind of list the show was loaded for.
     */
    private String kindOfRequest;

    /**
     * No args constructor for use in serialization
     */
    public TVShow_ObraRio() {
    }

    /**
     * Getter and Setter methods
     */

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPosterPath() {
        return posterPath;
    }

    public String getBackdrop_path() {
        return backdrop_path;
    }

    public String getOverview() {
        return overview;
    }

    public String getFirstAirDate() {
        return releaseDate;
    }

    public RealmList<Genre_ObraRio> getGenres() {
        return genres;
    }

    public Credits_ObraRio getCredits() {
        return credits;
    }

    public Videos_ObraRio getVideos() {
        return videos;
    }

    public void setKindOfRequest(String kindOfRequest) {
        this.kindOfRequest = kindOfRequest;
    }

}
