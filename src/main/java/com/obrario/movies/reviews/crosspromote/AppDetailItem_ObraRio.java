package com.obrario.movies.reviews.crosspromote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A promoted app: its icon's address and the link that opens it.
 */
public class AppDetailItem_ObraRio {

    @SerializedName("app_icon")
    @Expose
    public String app_icon;
    @SerializedName("app_url")
    @Expose
    public String app_url;

    public AppDetailItem_ObraRio(String app_icon, String app_url) {
        this.app_icon = app_icon;
        this.app_url = app_url;
    }
}
