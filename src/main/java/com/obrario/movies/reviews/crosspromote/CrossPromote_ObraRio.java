/*
 * Gson fills both fields from the config's cross-promotion object, or the constructor sets them
 * directly; AppDetail is a List, so the JSON array's order is kept.
 */
package com.obrario.movies.reviews.crosspromote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Whether the start screen shows the promoted apps, and which.
 */
public class CrossPromote_ObraRio {

    @SerializedName("ShowCrossPromote")
    @Expose
    public boolean ShowCrossPromote;
    /**
     * Null when the key is absent, while a missing ShowCrossPromote stays false.
     */
    @SerializedName("AppDetail")
    @Expose
    public List<AppDetailItem_ObraRio> AppDetail;

    public CrossPromote_ObraRio(boolean showCrossPromote, List<AppDetailItem_ObraRio> appDetail) {
        ShowCrossPromote = showCrossPromote;
        AppDetail = appDetail;
    }
}
