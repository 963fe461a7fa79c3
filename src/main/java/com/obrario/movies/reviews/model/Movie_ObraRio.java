package com.obrario.movies.reviews.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A movie as the API sends it in lists and in its detail. Realm sorts the lists by the field
 * names popularity, releaseDate, revenue and originalTitle.
 */
public class Movie_ObraRio extends RealmObject {

    @PrimaryKey
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("original_title")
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
    @SerializedName("tagline")
    @Expose
    private String tagline;
    @SerializedName("release_date")
    @Expose
    private String releaseDate;
    @SerializedName("popularity")
    @Expose
    private Double popularity;
    @SerializedName("revenue")
    @Expose
    private Long revenue;
    @SerializedName("runtime")
    @Expose
    private Integer runtime;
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
     * Not sent by the API: the Netflix id comes from the comments of the Netflix list.
     */
    private String netflixId;
    /**
     * Not sent by the API: the kind of list ("popular", "now_playing") the movie was loaded for.
     */
    private String kindOfRequest;

    /**
     * No args constructor for use in serialization
     */
    public Movie_ObraRio() {
    }

    /**
     * Getter and Setter methods
     */

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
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

    public String getTagline() {
        return tagline;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public Integer getRuntime() {
        return runtime;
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

    public String getNetflixId() {
        return netflixId;
    }

    public void setNetflixId(String netflixId) {
        this.netflixId = netflixId;
    }

    public void setKindOfRequest(String kindOfRequest) {
        this.kindOfRequest = kindOfRequest;
    }

}
