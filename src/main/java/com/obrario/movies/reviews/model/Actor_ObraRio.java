/*
 * Gson reads a person's detail into this Realm object; the id is its primary key, so Realm holds
 * at most one stored row per person.
 */
package com.obrario.movies.reviews.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A person's detail, with the photos appended as "images".
 */
public class Actor_ObraRio extends RealmObject {

    @PrimaryKey
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("biography")
    @Expose
    private String biography;
    /**
     * Null unless the request appended images; the photos are in its profiles list.
     */
    @SerializedName("images")
    @Expose
    private Images_ObraRio images;

    public String getName() {
        return name;
    }

    public String getBiography() {
        return biography;
    }

    public Images_ObraRio getImages() {
        return images;
    }

}
