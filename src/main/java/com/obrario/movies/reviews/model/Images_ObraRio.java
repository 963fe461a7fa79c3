/*
 * Gson reads the appended images object into this Realm object; only its profiles array is kept,
 * and every other key in that object is skipped.
 */
package com.obrario.movies.reviews.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * The "images" appended to a person's detail.
 */
public class Images_ObraRio extends RealmObject {

    @SerializedName("profiles")
    @Expose
    private RealmList<Profile_ObraRio> profiles;

    public RealmList<Profile_ObraRio> getProfiles() {
        return profiles;
    }

}
