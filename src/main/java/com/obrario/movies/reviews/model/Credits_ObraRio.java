package com.obrario.movies.reviews.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * The "credits" appended to a movie's or a show's detail.
 */
public class Credits_ObraRio extends RealmObject {

    @SerializedName("cast")
    @Expose
    private RealmList<Cast_ObraRio> cast;

    public RealmList<Cast_ObraRio> getCast() {
        return cast;
    }

}
