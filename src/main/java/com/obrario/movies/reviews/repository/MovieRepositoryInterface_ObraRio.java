/*
 * Declares the asynchronous operations of the movie data layer and the callback types that report
 * their outcome. No method returns data. Each one reports through its callback after the request
 * finishes. Callbacks such as LoadFromApiMoviesCallback carry no data: in the implementation they
 * signal that results have been written to Realm, where the caller must read them.
 * GetMovieCallback, GetCastResultCallback and LoadMoviesCallback hand the result over directly.
 */
package com.obrario.movies.reviews.repository;

import com.obrario.movies.reviews.model.Actor_ObraRio;
import com.obrario.movies.reviews.model.Cast_ObraRio;
import com.obrario.movies.reviews.model.Movie_ObraRio;
import com.obrario.movies.reviews.model.TVShow_ObraRio;

import java.util.List;

public interface MovieRepositoryInterface_ObraRio {

    /**
     * kindOfApi is sent to the API as the list to fetch, and the implementation also stamps it on
     * each stored movie.
     */
    void loadMoviesFromApi(String kindOfApi, int page, LoadFromApiMoviesCallback callback);

    void loadTvShowsFromApi(String kindOfApi, int page, LoadFromApiTVShowsCallback callback);

    void getMoviesByGenreFromApi(int id, int page, LoadFromApiMoviesCallback callback);

    /**
     * Attaches ids to movies already stored. It is meant to run after the same page's movies have
     * been saved.
     */
    void loadNetflixMoviesIds(int page, LoadIdsCallback loadIdsCallback);

    void loadNetflixMovies(int page, LoadFromApiMoviesCallback callback);

    void getMovie(int id, GetMovieCallback callback);

    void getTvShow(int id, GetTvShowCallback callback);

    void getActorDetail(int id, GetActorCallback callback);

    void searchMoviesOrTvShows(String query, GetSearchMediaResultCallback callback);

    void discoverSortedMovies(String sort, LoadMoviesCallback callback);

    void getActorMoviesOrTVshows(String kindOfList, int id, GetCastResultCallback callback);

    /**
     * Deletes every object in the default Realm, not only the objects this interface loads.
     */
    void clearDatabase();

    interface LoadMoviesCallback {

        void onMoviesLoaded(List<Movie_ObraRio> movies);
    }

    interface LoadTvShowsCallback {

        void onTvShowsLoaded(List<TVShow_ObraRio> tvShows);
    }

    interface  LoadFromApiMoviesCallback {

        void onMoviesLoadedFromApi();
    }

    interface LoadFromApiTVShowsCallback {

        void onTvShowsLoadedFromApi();
    }

    interface  GetMovieCallback {

        void onMovieLoaded(Movie_ObraRio movie);
    }

    interface  GetTvShowCallback {

        void onTvShowLoaded(TVShow_ObraRio tvShow);
    }

    interface  GetActorCallback {

        void onActorDetailLoaded(Actor_ObraRio actor);
    }

    interface  GetSearchMediaResultCallback {

        void onMediaResultsLoaded();
    }

    /**
     * Receives the parsed cast list directly, because the implementation does not store credits.
     */
    interface  GetCastResultCallback {

        void onCreditsLoaded(List<Cast_ObraRio> credits);
    }

    interface LoadIdsCallback {

        void onIdsLoaded();
    }

}
