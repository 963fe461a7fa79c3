/*
 * Gson fills each field from the JSON key named in its @SerializedName, so a field can be renamed
 * freely but the key strings must match the config exactly, and any key the JSON lacks leaves its
 * field null. The app keeps one such object, and screens opened after a setter call act on the new
 * value, as the tests do with setBanner_UsedAds to switch banner networks without a refetch.
 */
package com.obrario.movies.reviews.crosspromote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The ads and cross-promotion config, from the config server or from assets/config.json, with
 * the same keys. Banner_UsedAds names one network; Interstital_UsedAds a comma list to rotate.
 */
public class Config_ObraRio {

    /**
     * No setter: only the JSON sets this id.
     */
    @SerializedName("Admob_AppId")
    @Expose
    private String Admob_AppId;
    @SerializedName("Admob_BannerId")
    @Expose
    private String Admob_BannerId;
    @SerializedName("Admob_InterId")
    @Expose
    private String Admob_InterId;
    @SerializedName("Fb_BannerId")
    @Expose
    private String Fb_BannerId;
    @SerializedName("Fb_InterId")
    @Expose
    private String Fb_InterId;
    @SerializedName("UnityAds_Id")
    @Expose
    private String UnityAds_Id;
    /**
     * The key keeps the spelling "Interstital", so the JSON must use it; a key spelled any other
     * way leaves this field null.
     */
    @SerializedName("Interstital_UsedAds")
    @Expose
    private String Interstital_UsedAds;
    /**
     * One network name; the tests set "Admob", "Startapp" or "Facebook" here, and each one picks
     * the banner a newly opened screen shows.
     */
    @SerializedName("Banner_UsedAds")
    @Expose
    private String Banner_UsedAds;
    @SerializedName("Reward_UsedAds")
    @Expose
    private String Reward_UsedAds;
    /**
     * Bound by its key "CrossPromote_ObraRio", not by the field name; when that key is missing
     * this stays null.
     */
    @SerializedName("CrossPromote_ObraRio")
    @Expose
    private CrossPromote_ObraRio CrossPromote;

    public String getAdmob_AppId() {
        return Admob_AppId;
    }

    public String getAdmob_BannerId() {
        return Admob_BannerId;
    }

    public void setAdmob_BannerId(String admob_BannerId) {
        Admob_BannerId = admob_BannerId;
    }

    public String getAdmob_InterId() {
        return Admob_InterId;
    }

    public void setAdmob_InterId(String admob_InterId) {
        Admob_InterId = admob_InterId;
    }

    public String getFb_BannerId() {
        return Fb_BannerId;
    }

    public void setFb_BannerId(String fb_BannerId) {
        Fb_BannerId = fb_BannerId;
    }

    public String getFb_InterId() {
        return Fb_InterId;
    }

    public void setFb_InterId(String fb_InterId) {
        Fb_InterId = fb_InterId;
    }

    public void setUnityAds_Id(String unityAds_Id) {
        UnityAds_Id = unityAds_Id;
    }

    public String getInterstital_UsedAds() {
        return Interstital_UsedAds;
    }

    public void setInterstital_UsedAds(String interstital_UsedAds) {
        Interstital_UsedAds = interstital_UsedAds;
    }

    public String getBanner_UsedAds() {
        return Banner_UsedAds;
    }

    public void setBanner_UsedAds(String banner_UsedAds) {
        Banner_UsedAds = banner_UsedAds;
    }

    public void setReward_UsedAds(String reward_UsedAds) {
        Reward_UsedAds = reward_UsedAds;
    }

    public CrossPromote_ObraRio getCrossPromote() {
        return CrossPromote;
    }

    public void setCrossPromote(CrossPromote_ObraRio crossPromote) {
        CrossPromote = crossPromote;
    }
}
