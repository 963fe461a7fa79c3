/*
 * Sets up app-wide services at startup: a static Retrofit client for The Movie Database v3 API,
 * Realm, and an asynchronous download of a remote ad and cross-promotion config. When that
 * download succeeds, the config is kept on the application instance and passed to observers
 * through NotifyHelper_ObraRio under a fixed key. loadJSONFromAsset builds the same Config_ObraRio
 * type from a bundled JSON asset instead.
 */
package com.obrario.movies.reviews;

import android.app.Application;
import android.util.Log;

import com.obrario.movies.reviews.crosspromote.AppDetailItem_ObraRio;
import com.obrario.movies.reviews.crosspromote.Config_ObraRio;
import com.obrario.movies.reviews.crosspromote.CrossPromote_ObraRio;
import com.obrario.movies.reviews.crosspromote.NotifyHelper_ObraRio;
import com.obrario.movies.reviews.http.CrossPromotionRestService_ObraRio;
import com.obrario.movies.reviews.http.TheMovieDbApi3Service_ObraRio;

import io.realm.Realm;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MovieReviewApp_ObraRio extends Application {
    public static final String TAG = "MovieReviewApp_ObraRio";
    /**
     * Assigned in onCreate, so getApi returns null if called before the application has been
     * created.
     */
    public static TheMovieDbApi3Service_ObraRio service;
    /**
     * Holds the last config delivered by the remote fetch; it stays null until a callback stores a
     * value.
     */
    public Config_ObraRio mConfigObraRio;

    @Override
    public void onCreate() {
        super.onCreate();
        // The fetch is asynchronous, so mConfigObraRio stays null until a response arrives.
        fetchConfig();
        // Retrofit requires the base URL to end with a slash so that relative endpoint paths
        // resolve under the /3/ segment.
        service = new Retrofit.Builder().baseUrl("https://api.themoviedb.org/3/").addConverterFactory(GsonConverterFactory.create()).build().create(TheMovieDbApi3Service_ObraRio.class);
        // Realm must be initialised before any Realm instance is opened, and onCreate runs before
        // the app's components start.
        Realm.init(this);
    }

    public static TheMovieDbApi3Service_ObraRio getApi() {
        return service;
    }

    private void fetchConfig() {
        // Both the server base URL and the config path come from string resources; enqueue runs
        // the request off the calling thread, and Retrofit on Android delivers the callbacks on
        // the main thread.
        new Retrofit.Builder().baseUrl(getString(R.string.config_base_url)).addConverterFactory(GsonConverterFactory.create()).build().create(CrossPromotionRestService_ObraRio.class).getConfig(getString(R.string.config_url)).enqueue(new Callback<Config_ObraRio>() {
            @Override
            public void onResponse(Call<Config_ObraRio> call, Response<Config_ObraRio> response) {
                // Retrofit also calls onResponse for non-2xx replies, where body() is null, so
                // null can be stored and passed to observers.
                Config_ObraRio config = response.body();
                MovieReviewApp_ObraRio.this.mConfigObraRio = config;
                NotifyHelper_ObraRio.getInstance().notifyObservers("com.ascendik.screenfilterlibrary.util.CONFIG_FETCHED", config);
            }

            @Override
            public void onFailure(Call<Config_ObraRio> call, Throwable t) {
                // A failure leaves mConfigObraRio unchanged and notifies no observer.
                Log.d("Error", t.getMessage());
            }
        });
    }

    // Builds the config from the bundled config.json asset; returns null if the asset can't be read.
    public Config_ObraRio loadJSONFromAsset() {
        Config_ObraRio model = new Config_ObraRio();
        String json;
        try {
            InputStream is = getAssets().open("config.json");
            // The whole asset is read by a single read call into a buffer sized by available().
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            // An unreadable asset yields null, while JSON errors below still return a model.
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getString, getJSONObject, getBoolean and getJSONArray throw when a key is missing or
            // has the wrong type, so one bad key stops all parsing after it.
            String Admob_BannerId = jsonObject.getString("Admob_BannerId");
            String Admob_InterId = jsonObject.getString("Admob_InterId");
            String Admob_RewardId = jsonObject.getString("Admob_RewardId");
            String Fb_BannerId = jsonObject.getString("Fb_BannerId");
            String Fb_InterId = jsonObject.getString("Fb_InterId");
            String UnityAds_Id = jsonObject.getString("UnityAds_Id");
            String Interstital_UsedAds = jsonObject.getString("Interstital_UsedAds");
            String Banner_UsedAds = jsonObject.getString("Banner_UsedAds");
            String Reward_UsedAds = jsonObject.getString("Reward_UsedAds");
            model.setAdmob_BannerId(Admob_BannerId);
            model.setAdmob_InterId(Admob_InterId);
            model.setUnityAds_Id(Admob_RewardId);
            model.setFb_BannerId(Fb_BannerId);
            model.setFb_InterId(Fb_InterId);
            model.setUnityAds_Id(UnityAds_Id);
            model.setInterstital_UsedAds(Interstital_UsedAds);
            model.setBanner_UsedAds(Banner_UsedAds);
            model.setReward_UsedAds(Reward_UsedAds);
            JSONObject jsonObjectCrossPromote = jsonObject.getJSONObject("CrossPromote_ObraRio");
            boolean showCrossPromote = jsonObjectCrossPromote.getBoolean("ShowCrossPromote");
            // Each AppDetail entry must carry both app_icon and app_url, or the loop stops at that
            // entry.
            JSONArray jsonArray = jsonObjectCrossPromote.getJSONArray("AppDetail");
            ArrayList<AppDetailItem_ObraRio> appDetailItems = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                String app_icon = item.getString("app_icon");
                String app_url = item.getString("app_url");
                appDetailItems.add(new AppDetailItem_ObraRio(app_icon, app_url));
            }
            model.setCrossPromote(new CrossPromote_ObraRio(showCrossPromote, appDetailItems));
        } catch (JSONException e) {
            // After a JSON error the method still returns the model, holding only the fields set
            // before the failing key.
            e.printStackTrace();
        }
        return model;
    }
}
