/*
 * Holds one entry of a detail's genres array, read by Gson and stored by Realm inside its parent's
 * list.
 */
package com.obrario.movies.reviews.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class Genre_ObraRio extends RealmObject {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }

}
