package com.obrario.movies.reviews.http;

import com.obrario.movies.reviews.model.MovieResult_ObraRio;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Version 4 of the movie database's web API: one list, read with a bearer token.
 */
public interface TheMovieDbApi4Service_ObraRio {

    /**
     * The whole list page as untyped JSON; its "comments" hold the Netflix ids.
     */
    @GET("list/{list_id}")
    Call<Object> getNetflixMoviesIds(@Path("list_id") String listId, @Query("api_key") String apiKey, @Query("page") int page, @Header("Authorization") String bearerToken);

    @GET("list/{list_id}")
    Call<MovieResult_ObraRio> getNetflixMovies(@Path("list_id") String listId, @Query("api_key") String apiKey, @Query("page") int page, @Header("Authorization") String bearerToken);
}
