/*
 * Fetches movies, TV shows, actors, search results and list data from The Movie Database web API
 * through Retrofit and writes them into the default Realm. Each method first opens a Realm
 * instance into the shared field mRealm and then enqueues its call. The response handler writes
 * inside a transaction, sometimes reads the stored object back, and then notifies its callback. An
 * answer without a body stores nothing and calls no callback. Failures are only logged, except in
 * loadNetflixMovies, which still calls its callback. loadNetflixMovies chains into
 * loadNetflixMoviesIds, so its callback runs only after ids have been attached to the movies
 * stored just before.
 */
package com.obrario.movies.reviews.repository;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.obrario.movies.reviews.MovieReviewApp_ObraRio;
import com.obrario.movies.reviews.R;
import com.obrario.movies.reviews.http.CommentsDeserializer_ObraRio;
import com.obrario.movies.reviews.http.TheMovieDbApi4Service_ObraRio;
import com.obrario.movies.reviews.model.Actor_ObraRio;
import com.obrario.movies.reviews.model.CastResult_ObraRio;
import com.obrario.movies.reviews.model.CommentsList_ObraRio;
import com.obrario.movies.reviews.model.MovieResult_ObraRio;
import com.obrario.movies.reviews.model.Movie_ObraRio;
import com.obrario.movies.reviews.model.SearchMedia_ObraRio;
import com.obrario.movies.reviews.model.TVShow_ObraRio;
import com.obrario.movies.reviews.model.TvShowResult_ObraRio;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MovieRepository_ObraRio implements MovieRepositoryInterface_ObraRio {

    private static final String TAG = "MovieRepository_ObraRio";

    /**
     * Name of the SharedPreferences file that holds the preferred country.
     */
    private static final String APP_PREFERENCES = "shared_prefs";

    /**
     * Every public method reassigns this field before enqueueing its call. Handlers read the field
     * when they run, so they use whatever instance the most recent call stored.
     */
    private Realm mRealm;

    /**
     * Supplies the API key, list id and bearer token from string resources, and opens the
     * preferences file.
     */
    private Context mContext;

    /**
     * The latest search. A new search cancels it, so an earlier query's late answer is not
     * stored with the new one's.
     */
    private Call<JsonObject> mSearchCall;

    public MovieRepository_ObraRio(Context context) {
        this.mContext = context;
    }

    @Override
    public void loadMoviesFromApi(final String kindOfApi, int page, final LoadFromApiMoviesCallback callback) {

        SharedPreferences prefs = mContext.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);

        // The key is the text of a string resource, and "US" is used when no country has been
        // saved.
        String preferredCountry = prefs.getString(mContext.getString(R.string.preferred_country), "US");

        Call<MovieResult_ObraRio> call = MovieReviewApp_ObraRio.getApi().getMovies(kindOfApi, mContext.getString(R.string.api_key), page, preferredCountry);

        mRealm = Realm.getDefaultInstance();

        call.enqueue(new Callback<MovieResult_ObraRio>() {

            @Override
            public void onResponse(@NonNull Call<MovieResult_ObraRio> call, @NonNull Response<MovieResult_ObraRio> response) {

                MovieResult_ObraRio movies = response.body();

                // A non-2xx answer has a null body, so nothing is stored and the callback is not
                // called.
                if (movies != null) {

                    // Each movie is tagged with the list that loaded it before storing. A movie
                    // returned later by another list is overwritten by the update and keeps only
                    // the newer tag.
                    for (Movie_ObraRio movie : movies.getResults()) {
                        movie.setKindOfRequest(kindOfApi);
                    }

                    mRealm.beginTransaction();

                    // copyToRealmOrUpdate adds new rows and overwrites stored rows that have the
                    // same primary key, so reloading a page does not duplicate movies.
                    mRealm.copyToRealmOrUpdate(movies.getResults());

                    mRealm.commitTransaction();

                    // No data is passed back, so listeners query Realm for the stored movies.
                    callback.onMoviesLoadedFromApi();
                }
            }

            @Override
            public void onFailure(@NonNull Call<MovieResult_ObraRio> call, @NonNull Throwable t) {

                // The failure is only logged, so a caller waiting on the callback is never
                // notified.
                Log.e(TAG, t.getMessage());
            }
        });
    }

    @Override
    public void loadTvShowsFromApi(final String kindOfApi, int page, final LoadFromApiTVShowsCallback callback) {

        SharedPreferences prefs = mContext.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);

        String preferredCountry = prefs.getString(mContext.getString(R.string.preferred_country), "US");

        Call<TvShowResult_ObraRio> call = MovieReviewApp_ObraRio.getApi().getTvShows(kindOfApi, mContext.getString(R.string.api_key), page, preferredCountry);

        mRealm = Realm.getDefaultInstance();

        call.enqueue(new Callback<TvShowResult_ObraRio>() {

            @Override
            public void onResponse(@NonNull Call<TvShowResult_ObraRio> call,
                                   @NonNull Response<TvShowResult_ObraRio> response) {

                TvShowResult_ObraRio tvShows = response.body();

                if (tvShows != null) {

                    // The same tagging as for movies, so stored shows record the list that loaded
                    // them.
                    for (TVShow_ObraRio tvShow : tvShows.getResults()) {
                        tvShow.setKindOfRequest(kindOfApi);
                    }

                    mRealm.beginTransaction();

                    mRealm.copyToRealmOrUpdate(tvShows.getResults());

                    mRealm.commitTransaction();

                    callback.onTvShowsLoadedFromApi();
                }
            }

            @Override
            public void onFailure(@NonNull Call<TvShowResult_ObraRio> call, @NonNull Throwable t) {

                Log.e(TAG, t.getMessage());
            }
        });
    }

    @Override
    public void getMoviesByGenreFromApi(int id, int page, final LoadFromApiMoviesCallback callback) {

        mRealm = Realm.getDefaultInstance();

        Call<MovieResult_ObraRio> call = MovieReviewApp_ObraRio.getApi().getMoviesByGenre(id, mContext.getString(R.string.api_key), page);

        call.enqueue(new Callback<MovieResult_ObraRio>() {

            @Override
            public void onResponse(@NonNull Call<MovieResult_ObraRio> call,
                                   @NonNull Response<MovieResult_ObraRio> response) {

                MovieResult_ObraRio movies = response.body();

                // Unlike loadMoviesFromApi, no request kind is set on these movies before they are
                // stored.
                if (movies != null) {

                    mRealm.beginTransaction();

                    mRealm.copyToRealmOrUpdate(movies.getResults());

                    mRealm.commitTransaction();

                    callback.onMoviesLoadedFromApi();
                }
            }

            @Override
            public void onFailure(@NonNull Call<MovieResult_ObraRio> call, @NonNull Throwable t) {

                Log.e(TAG, t.getMessage());
            }
        });
    }

    @Override
    public void getMovie(final int id, final GetMovieCallback callback) {

        mRealm = Realm.getDefaultInstance();

        // Asks for credits and videos in the same response, so the stored movie comes with its
        // nested cast and video data.
        Call<Movie_ObraRio> call = MovieReviewApp_ObraRio.getApi().getMovieById(id, mContext.getString(R.string.api_key), "credits,videos");

        call.enqueue(new Callback<Movie_ObraRio>() {

            @Override
            public void onResponse(@NonNull Call<Movie_ObraRio> call,
                                   @NonNull Response<Movie_ObraRio> response) {

                Movie_ObraRio movie = response.body();

                if (movie != null) {

                    mRealm.beginTransaction();

                    mRealm.copyToRealmOrUpdate(movie);

                    mRealm.commitTransaction();

                    // The movie is read back by the requested id, so the callback gets the
                    // Realm-managed copy rather than the detached parsed object.
                    Movie_ObraRio movieObraRio = mRealm
                            .where(Movie_ObraRio.class)
                            .equalTo("id", id)
                            .findFirst();

                    callback.onMovieLoaded(movieObraRio);
                }
            }

            @Override
            public void onFailure(@NonNull Call<Movie_ObraRio> call, @NonNull Throwable t) {

                Log.e(TAG, t.getMessage());
            }
        });
    }

    @Override
    public void getTvShow(final int id, final GetTvShowCallback callback) {

        mRealm = Realm.getDefaultInstance();

        Call<TVShow_ObraRio> call = MovieReviewApp_ObraRio.getApi().getTvById(id, mContext.getString(R.string.api_key), "credits,videos");

        call.enqueue(new Callback<TVShow_ObraRio>() {

            @Override
            public void onResponse(@NonNull Call<TVShow_ObraRio> call,
                                   @NonNull Response<TVShow_ObraRio> response) {

                TVShow_ObraRio tvShow = response.body();

                if (tvShow != null) {

                    mRealm.beginTransaction();

                    mRealm.copyToRealmOrUpdate(tvShow);

                    mRealm.commitTransaction();

                    // Same read-back as getMovie: the callback receives the managed show looked up
                    // by the requested id.
                    TVShow_ObraRio tvShow_ObraRio = mRealm
                            .where(TVShow_ObraRio.class)
                            .equalTo("id", id)
                            .findFirst();

                    callback.onTvShowLoaded(tvShow_ObraRio);
                }
            }

            @Override
            public void onFailure(@NonNull Call<TVShow_ObraRio> call, @NonNull Throwable t) {

                Log.e(TAG, t.getMessage());
            }
        });
    }

    @Override
    public void getActorDetail(final int id, final GetActorCallback callback) {

        // Requests the actor together with their images in one response.
        Call<Actor_ObraRio> call = MovieReviewApp_ObraRio.getApi().getActorById(id, mContext.getString(R.string.api_key), "images");

        mRealm = Realm.getDefaultInstance();

        call.enqueue(new Callback<Actor_ObraRio>() {

            @Override
            public void onResponse(@NonNull Call<Actor_ObraRio> call,
                                   @NonNull Response<Actor_ObraRio> response) {

                Actor_ObraRio actor = response.body();

                if (actor != null) {

                    mRealm.beginTransaction();

                    mRealm.copyToRealmOrUpdate(actor);

                    mRealm.commitTransaction();

                    // The actor is read back by the requested id, so the callback gets the managed
                    // copy that was just written.
                    Actor_ObraRio actor_ObraRio = mRealm
                            .where(Actor_ObraRio.class)
                            .equalTo("id", id)
                            .findFirst();

                    callback.onActorDetailLoaded(actor_ObraRio);
                }
            }

            @Override
            public void onFailure(@NonNull Call<Actor_ObraRio> call, @NonNull Throwable t) {

                Log.e(TAG, t.getMessage());
            }
        });
    }

    @Override
    public void searchMoviesOrTvShows(String query, final GetSearchMediaResultCallback callback) {

        Call<JsonObject> call = MovieReviewApp_ObraRio.getApi().searchForMoviesOrTvShows(mContext.getString(R.string.api_key), query);
        // Cancelling the older call makes Retrofit deliver onFailure for it, which only logs. Its
        // results are therefore never written.
        if (mSearchCall != null) {
            mSearchCall.cancel();
        }
        mSearchCall = call;

        mRealm = Realm.getDefaultInstance();

        call.enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(@NonNull Call<JsonObject> call,
                                   @NonNull Response<JsonObject> response) {

                JsonObject mediaResult = response.body();

                if (mediaResult != null) {

                    // The same items are read as search results, as movies and as shows. Each is
                    // stored as a search result, and also as a movie or a show by its media type,
                    // so the movie and TV lists find the matching titles.
                    Gson gson = new Gson();
                    // The results array is parsed three times from the same JSON, so index i in
                    // media, movies and tvShows refers to the same element.
                    List<SearchMedia_ObraRio> media = gson.fromJson(mediaResult.get("results"), new TypeToken<List<SearchMedia_ObraRio>>() {}.getType());
                    MovieResult_ObraRio movies = gson.fromJson(mediaResult, MovieResult_ObraRio.class);
                    TvShowResult_ObraRio tvShows = gson.fromJson(mediaResult, TvShowResult_ObraRio.class);

                    mRealm.beginTransaction();

                    // The newest answer's results replace those of earlier searches.
                    mRealm.delete(SearchMedia_ObraRio.class);
                    // Plain copyToRealm is enough here, because every earlier search result has
                    // just been deleted.
                    mRealm.copyToRealm(media);
                    // For example, if item 2 has media type "tv", tvShows.getResults().get(2) is
                    // stored as a show. Items of any other type are kept only as search results.
                    for (int i = 0; i < media.size(); i++) {
                        if ("movie".equals(media.get(i).getMediaType())) {
                            mRealm.copyToRealmOrUpdate(movies.getResults().get(i));
                        } else if ("tv".equals(media.get(i).getMediaType())) {
                            mRealm.copyToRealmOrUpdate(tvShows.getResults().get(i));
                        }
                    }

                    mRealm.commitTransaction();

                    callback.onMediaResultsLoaded();
                }

            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {

                Log.e(TAG, t.getMessage());
            }
        });
    }

    @Override
    public void discoverSortedMovies(String sort, final LoadMoviesCallback callback) {

        Call<MovieResult_ObraRio> call = MovieReviewApp_ObraRio.getApi().discoverSortedMovies(mContext.getString(R.string.api_key), sort);

        mRealm = Realm.getDefaultInstance();

        call.enqueue(new Callback<MovieResult_ObraRio>() {

            @Override
            public void onResponse(@NonNull Call<MovieResult_ObraRio> call,
                                   @NonNull Response<MovieResult_ObraRio> response) {

                MovieResult_ObraRio result = response.body();

                if (result != null) {

                    mRealm.beginTransaction();

                    // The whole result object is stored, which requires MovieResult_ObraRio to
                    // have a primary key for copyToRealmOrUpdate.
                    mRealm.copyToRealmOrUpdate(result);

                    mRealm.commitTransaction();

                    // The query returns every stored movie, not just this answer's, in Realm's
                    // order rather than the requested sort.
                    RealmResults<Movie_ObraRio> movies = mRealm
                            .where(Movie_ObraRio.class)
                            .findAll();

                    // RealmResults is passed as a List. It is live, so it changes as later writes
                    // land.
                    callback.onMoviesLoaded(movies);
                }

            }

            @Override
            public void onFailure(@NonNull Call<MovieResult_ObraRio> call, @NonNull Throwable t) {

                Log.e(TAG, t.getMessage());
            }
        });
    }

    @Override
    public void getActorMoviesOrTVshows(String kindOfList, int id, final GetCastResultCallback callback) {

        Call<CastResult_ObraRio> call = MovieReviewApp_ObraRio.getApi().getActorsMovies(kindOfList, id, mContext.getString(R.string.api_key));

        mRealm = Realm.getDefaultInstance();

        call.enqueue(new Callback<CastResult_ObraRio>() {

            @Override
            public void onResponse(@NonNull Call<CastResult_ObraRio> call, @NonNull Response<CastResult_ObraRio> response) {

                CastResult_ObraRio castResult_ObraRio = response.body();

                if (castResult_ObraRio != null) {

                    // The cast is not stored. The parsed list goes straight to the callback.
                    callback.onCreditsLoaded(castResult_ObraRio.getCast());
                }
            }

            @Override
            public void onFailure(@NonNull Call<CastResult_ObraRio> call, @NonNull Throwable t) {

                Log.e(TAG, t.getMessage());
            }
        });
    }

    @Override
    public void clearDatabase() {

        mRealm = Realm.getDefaultInstance();

        // executeTransaction runs execute synchronously between begin and commit, and the realm
        // argument is the same instance as mRealm here.
        mRealm.executeTransaction(new Realm.Transaction() {

            @Override
            public void execute(@NonNull Realm realm) {

                // deleteAll removes objects of every class, including search results and the ids
                // attached to stored movies.
                mRealm.deleteAll();
            }
        });
    }

    @Override
    public void loadNetflixMoviesIds(int page, final LoadIdsCallback loadIdsCallback) {

        // This Gson is given to Retrofit. Because the body type is Object, Retrofit parses
        // generically, and the deserializer is applied again in onResponse.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(CommentsList_ObraRio.class, new CommentsDeserializer_ObraRio())
                .create();

        // A new Retrofit instance is built on every call, against version 4 of the API instead of
        // the shared client.
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.themoviedb.org/4/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        TheMovieDbApi4Service_ObraRio service = retrofit.create(TheMovieDbApi4Service_ObraRio.class);

        // The list id, key and bearer token come from string resources, and page selects which
        // page of the list is returned.
        Call<Object> call = service.getNetflixMoviesIds(mContext.getString(R.string.list_Id), mContext.getString(R.string.api_key), page, mContext.getString(R.string.bearer_token));

        call.enqueue(new Callback<Object>() {

            @Override
            public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {

                // The body arrives as an untyped Object, which Gson builds from maps and lists. It
                // is turned back into JSON and parsed again so CommentsDeserializer_ObraRio can
                // build the typed list.
                Gson gson = new Gson();

                String myJson = gson.toJson(response.body());

                Gson gsonObject = new GsonBuilder()
                        .registerTypeAdapter(CommentsList_ObraRio.class, new CommentsDeserializer_ObraRio())
                        .create();

                CommentsList_ObraRio commentsList_ObraRio = gsonObject.fromJson(myJson, CommentsList_ObraRio.class);

                // Each comment holds the Netflix id of one title; it is stored on that movie, so
                // a title opened from the list offers to watch it on Netflix. An error answer has
                // no body and stores no ids.
                if (commentsList_ObraRio != null) {
                    mRealm.beginTransaction();

                    // Ids for movies not yet in Realm are skipped. That is why loadNetflixMovies
                    // stores the page's movies before calling this.
                    for (Map.Entry<Integer, String> netflixId : commentsList_ObraRio.netflixIds.entrySet()) {
                        Movie_ObraRio movie = mRealm.where(Movie_ObraRio.class).equalTo("id", netflixId.getKey()).findFirst();
                        if (movie != null) {
                            movie.setNetflixId(netflixId.getValue());
                        }
                    }

                    mRealm.commitTransaction();
                }

                // Fires once the ids are stored.
                loadIdsCallback.onIdsLoaded();
            }

            @Override
            public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                // On failure loadIdsCallback never fires, so a waiting loadNetflixMovies callback
                // is not called either.
                Log.e(TAG, t.getMessage());
            }
        });
    }

    @Override
    public void loadNetflixMovies(int page, final LoadFromApiMoviesCallback callback) {

        // This client uses the plain Gson converter with no custom adapter, because this answer
        // parses directly into MovieResult_ObraRio.
        TheMovieDbApi4Service_ObraRio service =
                new Retrofit.Builder()
                        .baseUrl("https://api.themoviedb.org/4/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                        .create(TheMovieDbApi4Service_ObraRio.class);

        mRealm = Realm.getDefaultInstance();

        Call<MovieResult_ObraRio> call = service.getNetflixMovies(mContext.getString(R.string.list_Id), mContext.getString(R.string.api_key), page, mContext.getString(R.string.bearer_token));

        call.enqueue(new Callback<MovieResult_ObraRio>() {

            @Override
            public void onResponse(@NonNull Call<MovieResult_ObraRio> call, @NonNull Response<MovieResult_ObraRio> response) {

                MovieResult_ObraRio movieResult_ObraRio = response.body();

                if (movieResult_ObraRio != null) {

                    // The movies must be stored before the ids are loaded, or the id lookup finds
                    // no movie to update.
                    mRealm.beginTransaction();

                    mRealm.copyToRealmOrUpdate(movieResult_ObraRio.getResults());

                    mRealm.commitTransaction();

                    // The same page number is requested, so ids are matched against the movies of
                    // the page just stored. The caller's callback waits until they are attached.
                    loadNetflixMoviesIds(page, new LoadIdsCallback() {

                                @Override
                                public void onIdsLoaded() {

                                    callback.onMoviesLoadedFromApi();
                                }
                            }
                    );
                }
            }

            @Override
            public void onFailure(@NonNull Call<MovieResult_ObraRio> call, @NonNull Throwable t) {

                Log.e(TAG, t.getMessage());
                // Unlike the other methods, a failure still notifies the caller, so listeners stop
                // waiting even though nothing was stored.
                callback.onMoviesLoadedFromApi();
            }
        });
    }
}
