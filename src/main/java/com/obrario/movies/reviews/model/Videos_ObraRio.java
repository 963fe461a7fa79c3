/*
 * Wraps the JSON array under "results" as a Realm list of Video_ObraRio, so a whole set of videos
 * can be parsed and stored as one object.
 */
package com.obrario.movies.reviews.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class Videos_ObraRio extends RealmObject {


    @SerializedName("results")
    @Expose
    private RealmList<Video_ObraRio> videos;

    /**
     * No args constructor for use in serialization
     * 
     */
    public Videos_ObraRio() {
        // The list stays null until a setter or Gson fills it, so getVideos returns null when the
        // JSON has no "results" key.
        videos = null;
    }

    /**
     * Getter and Setter methods
     */

    public RealmList<Video_ObraRio> getVideos() {
        return videos;
    }

    public void setVideos(RealmList<Video_ObraRio> videos) {
        this.videos = videos;
    }

}
