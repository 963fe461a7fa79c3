/*
 * Models one video entry of a movie or show that Gson fills from JSON and that Realm stores. Each
 * field reads the JSON key named in its @SerializedName, whatever the Java name is, and @Expose
 * keeps it when Gson is set to read only exposed fields.
 */
package com.obrario.movies.reviews.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class Video_ObraRio extends RealmObject {

    /**
     * The id is kept as a String. No field is marked as the Realm primary key, so Realm cannot
     * merge stored videos by id.
     */
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * These two keys are ISO 639-1 language and ISO 3166-1 country codes, and they are kept as
     * plain text.
     */
    @SerializedName("iso_639_1")
    @Expose
    private String iso6391;
    @SerializedName("iso_3166_1")
    @Expose
    private String iso31661;
    @SerializedName("key")
    @Expose
    private String key;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("site")
    @Expose
    private String site;
    /**
     * size is a boxed Integer, so a response without a "size" key leaves it null rather than 0,
     * and unboxing it then throws.
     */
    @SerializedName("size")
    @Expose
    private Integer size;
    @SerializedName("type")
    @Expose
    private String type;


    /**
     * No args constructor for use in serialization
     * 
     */
    public Video_ObraRio() {
    }

    /**
     * Getter and Setter methods
     */

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIso6391() {
        return iso6391;
    }

    public void setIso6391(String iso6391) {
        this.iso6391 = iso6391;
    }

    public String getIso31661() {
        return iso31661;
    }

    public void setIso31661(String iso31661) {
        this.iso31661 = iso31661;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
