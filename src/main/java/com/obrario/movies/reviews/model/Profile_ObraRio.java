/*
 * Holds one entry of a person's profiles array, keeping only its file_path string; Gson skips
 * every other key.
 */
package com.obrario.movies.reviews.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * One photo of a person.
 */
public class Profile_ObraRio extends RealmObject {

    @SerializedName("file_path")
    @Expose
    private String filePath;

    public String getFilePath() {
        return filePath;
    }

}
