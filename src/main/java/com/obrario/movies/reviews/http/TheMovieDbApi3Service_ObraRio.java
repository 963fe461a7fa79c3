package com.obrario.movies.reviews.http;

import com.google.gson.JsonObject;
import com.obrario.movies.reviews.model.Actor_ObraRio;
import com.obrario.movies.reviews.model.CastResult_ObraRio;
import com.obrario.movies.reviews.model.MovieResult_ObraRio;
import com.obrario.movies.reviews.model.Movie_ObraRio;
import com.obrario.movies.reviews.model.TVShow_ObraRio;
import com.obrario.movies.reviews.model.TvShowResult_ObraRio;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Version 3 of the movie database's web API.
 */
public interface TheMovieDbApi3Service_ObraRio {

    /**
     * kindOfApi is a movie list such as "popular" or "now_playing".
     */
    @GET("movie/{kind}")
    Call<MovieResult_ObraRio> getMovies(@Path("kind") String kindOfApi, @Query("api_key") String apiKey, @Query("page") int page, @Query("region") String region);

    @GET("tv/{kind}")
    Call<TvShowResult_ObraRio> getTvShows(@Path("kind") String kindOfApi, @Query("api_key") String apiKey, @Query("page") int page, @Query("region") String region);

    @GET("genre/{id}/movies")
    Call<MovieResult_ObraRio> getMoviesByGenre(@Path("id") int id, @Query("api_key") String apiKey, @Query("page") int page);

    @GET("movie/{id}")
    Call<Movie_ObraRio> getMovieById(@Path("id") int id, @Query("api_key") String apiKey, @Query("append_to_response") String appendToResponse);

    @GET("tv/{id}")
    Call<TVShow_ObraRio> getTvById(@Path("id") int id, @Query("api_key") String apiKey, @Query("append_to_response") String appendToResponse);

    @GET("person/{id}")
    Call<Actor_ObraRio> getActorById(@Path("id") int id, @Query("api_key") String apiKey, @Query("append_to_response") String appendToResponse);

    /**
     * The multi search: people, movies and shows mixed, each with its media_type. The body stays
     * JSON, since each item is read by its media type.
     */
    @GET("search/multi")
    Call<JsonObject> searchForMoviesOrTvShows(@Query("api_key") String apiKey, @Query("query") String query);

    /**
     * sort is "field.order", e.g. "popularity.desc".
     */
    @GET("discover/movie")
    Call<MovieResult_ObraRio> discoverSortedMovies(@Query("api_key") String apiKey, @Query("sort_by") String sort);

    /**
     * kindOfList is "movie_credits" or "tv_credits".
     */
    @GET("person/{id}/{kind}")
    Call<CastResult_ObraRio> getActorsMovies(@Path("kind") String kindOfList, @Path("id") int id, @Query("api_key") String apiKey);
}
