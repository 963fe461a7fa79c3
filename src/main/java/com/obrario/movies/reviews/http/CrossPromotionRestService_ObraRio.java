package com.obrario.movies.reviews.http;

import com.obrario.movies.reviews.crosspromote.Config_ObraRio;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * The config server: ads networks, their ids and the promoted apps.
 */
public interface CrossPromotionRestService_ObraRio {

    @GET
    Call<Config_ObraRio> getConfig(@Url String url);
}
