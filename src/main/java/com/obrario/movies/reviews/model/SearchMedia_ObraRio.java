package com.obrario.movies.reviews.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * One item of the multi search: a person, a movie or a show, told apart by its media type. Ids
 * of different media types may be equal, so it has no primary key.
 */
public class SearchMedia_ObraRio extends RealmObject {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("media_type")
    @Expose
    private String mediaType;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("original_name")
    @Expose
    private String original_name;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("poster_path")
    @Expose
    private String posterPath;
    @SerializedName("profile_path")
    @Expose
    private String profilePath;
    @SerializedName("release_date")
    @Expose
    private String release_date;
    @SerializedName("first_air_date")
    @Expose
    private String first_air_date;

    public int getId() {
        return id;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getName() {
        return name;
    }

    public String getOriginal_name() {
        return original_name;
    }

    public String getTitle() {
        return title;
    }

    public String getPosterPath() {
        return posterPath;
    }

    public String getProfilePath() {
        return profilePath;
    }

    public String getRelease_date() {
        return release_date;
    }

    public String getFirst_air_date() {
        return first_air_date;
    }

}
