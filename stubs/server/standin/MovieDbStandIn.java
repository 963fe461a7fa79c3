// Small working replacement of the movie database's web API (versions 3 and 4), of its image host
// and of the ads config server, for runs on this machine. It serves HTTPS on 127.0.0.1:443 with a
// certificate for their host names, and the images over plain HTTP on 127.0.0.1:80, and computes
// every answer from the data set in stubs/data/. The JVM reaches it through the hosts file given
// with -Djdk.net.hosts.file and the trust store written here.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

public final class MovieDbStandIn extends Dispatcher {

    public static final String API_HOST = "api.themoviedb.org";
    public static final String CONFIG_HOST = "config.example.com";
    public static final String IMAGE_HOST = "image.tmdb.org";
    private static final int PAGE_SIZE = 20;

    private static MovieDbStandIn instance;

    /**
     * Every request served, oldest first.
     */
    public final List<RecordedRequest> requests = Collections.synchronizedList(new ArrayList<>());

    private final JsonObject data;
    private final String config;

    private MovieDbStandIn(JsonObject data, String config) {
        this.data = data;
        this.config = config;
    }

    /**
     * Starts the stand-in once for this JVM and returns it.
     */
    public static synchronized MovieDbStandIn start() throws Exception {
        if (instance != null) {
            return instance;
        }
        HeldCertificate certificate = new HeldCertificate.Builder()
                .addSubjectAlternativeName(API_HOST)
                .addSubjectAlternativeName(CONFIG_HOST)
                .addSubjectAlternativeName("localhost")
                .build();
        File trustStore = new File("target/standin-truststore.p12");
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(null, null);
        keyStore.setCertificateEntry("standin", certificate.certificate());
        try (FileOutputStream out = new FileOutputStream(trustStore)) {
            keyStore.store(out, "changeit".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", trustStore.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");

        JsonObject data;
        try (Reader reader = new FileReader("stubs/data/tmdb.json")) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
        MovieDbStandIn standIn = new MovieDbStandIn(data, new String(Files.readAllBytes(new File("stubs/data/config.json").toPath()), "UTF-8"));
        MockWebServer server = new MockWebServer();
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false);
        server.setDispatcher(standIn);
        server.start(InetAddress.getByName("127.0.0.1"), 443);
        MockWebServer images = new MockWebServer();
        images.setDispatcher(standIn);
        images.start(InetAddress.getByName("127.0.0.1"), 80);
        instance = standIn;
        return standIn;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        requests.add(request);
        HttpUrl url = request.getRequestUrl();
        List<String> path = url.pathSegments();
        try {
            if (String.valueOf(request.getHeader("Host")).startsWith(CONFIG_HOST)) {
                return configServer(path);
            }
            if (String.valueOf(request.getHeader("Host")).startsWith(IMAGE_HOST)) {
                return image(path);
            }
            if (path.get(0).equals("4")) {
                return list(url, request.getHeader("Authorization"));
            }
            String apiKey = url.queryParameter("api_key");
            if (!path.get(0).equals("3") || path.size() < 3) {
                return notFound();
            }
            if (apiKey == null || apiKey.trim().isEmpty()) {
                return error(401, 7, "Invalid API key: You must be granted a valid key.");
            }
            return api3(url, path);
        } catch (NumberFormatException e) {
            return notFound();
        }
    }

    private MockResponse configServer(List<String> path) {
        if (path.size() == 1 && path.get(0).equals("config.json")) {
            return json(config);
        }
        if (path.size() == 2 && path.get(0).equals("icons") && path.get(1).endsWith(".png")) {
            return png("src/main/res/drawable/noposterplaceholder.png");
        }
        return notFound();
    }

    private static MockResponse png(String file) {
        try {
            byte[] image = Files.readAllBytes(new File(file).toPath());
            return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(image));
        } catch (IOException e) {
            return error(500, 11, "Internal error: " + e.getMessage());
        }
    }

    /**
     * GET /t/p/w185/PATH: the placeholder poster for every image path that the data set names.
     * The app joins some paths with a second slash, which leaves an empty segment.
     */
    private MockResponse image(List<String> path) {
        // Only the w185 size is served and every known path gets the same placeholder PNG, while
        // the real image host returns each path's own image in several sizes.
        List<String> images = new ArrayList<>();
        for (String table : new String[]{"movies", "shows", "people"}) {
            for (JsonElement row : data.getAsJsonArray(table)) {
                for (String key : new String[]{"poster_path", "backdrop_path", "profile_path", "photos"}) {
                    JsonElement value = row.getAsJsonObject().get(key);
                    if (value != null && value.isJsonArray()) {
                        value.getAsJsonArray().forEach(photo -> images.add(photo.getAsString()));
                    } else if (value != null && !value.isJsonNull()) {
                        images.add(value.getAsString());
                    }
                }
            }
        }
        List<String> file = new ArrayList<>(path.subList(Math.min(3, path.size()), path.size()));
        file.removeIf(String::isEmpty);
        if (path.size() < 4 || !path.subList(0, 3).equals(Arrays.asList("t", "p", "w185")) || !images.contains("/" + String.join("/", file))) {
            return notFound();
        }
        return png("stubs/data/poster.png");
    }

    private MockResponse api3(HttpUrl url, List<String> path) {
        String kind = path.get(1);
        String what = path.get(2);
        int page = page(url);
        if (kind.equals("movie") && path.size() == 3) {
            if (what.equals("popular")) {
                return json(page(sorted("movies", "popularity", false), page, false, "movie"));
            }
            if (what.equals("now_playing")) {
                // Here now_playing is every movie, newest release first, with no theatre date
                // window or region as the real endpoint applies.
                return json(page(sorted("movies", "release_date", false), page, false, "movie"));
            }
            return detail("movies", Integer.parseInt(what), url.queryParameter("append_to_response"));
        }
        if (kind.equals("tv") && path.size() == 3) {
            if (what.equals("popular")) {
                return json(page(sorted("shows", "popularity", false), page, false, "tv"));
            }
            return detail("shows", Integer.parseInt(what), url.queryParameter("append_to_response"));
        }
        if (kind.equals("genre") && path.size() == 4 && path.get(3).equals("movies")) {
            int genre = Integer.parseInt(what);
            List<JsonObject> movies = sorted("movies", "popularity", false);
            movies.removeIf(movie -> !movie.getAsJsonArray("genre_ids").contains(new Gson().toJsonTree(genre)));
            return json(page(movies, page, false, "movie"));
        }
        if (kind.equals("discover") && what.equals("movie") && path.size() == 3) {
            // Without sort_by this answers 422, while the real discover endpoint falls back to
            // popularity.desc; only four sort fields are accepted here, fewer than the real API
            // takes.
            String[] sort = String.valueOf(url.queryParameter("sort_by")).split("\\.");
            List<String> fields = Arrays.asList("popularity", "release_date", "revenue", "original_title");
            if (sort.length != 2 || !fields.contains(sort[0]) || !(sort[1].equals("asc") || sort[1].equals("desc"))) {
                return error(422, 22, "Invalid sort_by: use one of " + fields + " with .asc or .desc");
            }
            return json(page(sorted("movies", sort[0], sort[1].equals("asc")), page, false, "movie"));
        }
        if (kind.equals("person") && path.size() == 3) {
            JsonObject person = find("people", Integer.parseInt(what));
            if (person == null) {
                return notFound();
            }
            return json(person(person, String.valueOf(url.queryParameter("append_to_response"))));
        }
        // Only cast roles are returned, with no crew array as the real credits responses carry.
        if (kind.equals("person") && path.size() == 4 && (path.get(3).equals("movie_credits") || path.get(3).equals("tv_credits"))) {
            int personId = Integer.parseInt(what);
            if (find("people", personId) == null) {
                return notFound();
            }
            boolean movies = path.get(3).equals("movie_credits");
            JsonArray cast = new JsonArray();
            for (JsonObject title : sorted(movies ? "movies" : "shows", "popularity", false)) {
                for (JsonElement role : title.getAsJsonArray("cast")) {
                    if (role.getAsJsonObject().get("person").getAsInt() == personId) {
                        JsonObject credit = item(title, null);
                        credit.add("character", role.getAsJsonObject().get("character"));
                        cast.add(credit);
                    }
                }
            }
            JsonObject credits = new JsonObject();
            credits.addProperty("id", personId);
            credits.add("cast", cast);
            return json(credits);
        }
        if (kind.equals("search") && what.equals("multi") && path.size() == 3) {
            // A case-insensitive substring test on title or name, with results grouped as movies,
            // then shows, then people, rather than ranked together across types as the real search
            // does.
            String query = String.valueOf(url.queryParameter("query")).toLowerCase(Locale.ROOT);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject movie : sorted("movies", "popularity", false)) {
                if (movie.get("title").getAsString().toLowerCase(Locale.ROOT).contains(query)) {
                    found.add(item(movie, "movie"));
                }
            }
            for (JsonObject show : sorted("shows", "popularity", false)) {
                if (show.get("name").getAsString().toLowerCase(Locale.ROOT).contains(query)) {
                    found.add(item(show, "tv"));
                }
            }
            for (JsonElement element : data.getAsJsonArray("people")) {
                JsonObject person = element.getAsJsonObject();
                if (person.get("name").getAsString().toLowerCase(Locale.ROOT).contains(query)) {
                    JsonObject item = new JsonObject();
                    item.add("id", person.get("id"));
                    item.add("name", person.get("name"));
                    item.add("profile_path", person.get("profile_path"));
                    item.addProperty("media_type", "person");
                    found.add(item);
                }
            }
            return json(page(found, page, true, null));
        }
        return notFound();
    }

    /**
     * Version 4 list: the titles with a Netflix id, in id order, and a "movie:ID" comment with
     * each title's Netflix id.
     */
    private MockResponse list(HttpUrl url, String authorization) {
        List<String> path = url.pathSegments();
        if (authorization == null || !authorization.startsWith("Bearer ") || authorization.substring(7).trim().isEmpty()) {
            return error(401, 7, "Invalid API key: You must be granted a valid key.");
        }
        if (path.size() != 3 || !path.get(1).equals("list") || !data.getAsJsonObject("lists").has(path.get(2))) {
            return notFound();
        }
        List<JsonObject> titles = new ArrayList<>();
        for (JsonElement movie : data.getAsJsonArray("movies")) {
            if (movie.getAsJsonObject().has("netflix_id")) {
                titles.add(movie.getAsJsonObject());
            }
        }
        JsonObject list = page(titles, page(url), false, "movie");
        JsonObject comments = new JsonObject();
        for (JsonElement title : list.getAsJsonArray("results")) {
            int id = title.getAsJsonObject().get("id").getAsInt();
            comments.add("movie:" + id, find("movies", id).get("netflix_id"));
        }
        list.addProperty("id", Integer.parseInt(path.get(2)));
        list.add("name", data.getAsJsonObject("lists").getAsJsonObject(path.get(2)).get("name"));
        list.add("comments", comments);
        return json(list);
    }

    private MockResponse detail(String table, int id, String appendToResponse) {
        JsonObject title = find(table, id);
        if (title == null) {
            return notFound();
        }
        JsonObject detail = item(title, null);
        for (String key : new String[]{"tagline", "runtime", "revenue"}) {
            if (title.has(key)) {
                detail.add(key, title.get(key));
            }
        }
        JsonArray genres = new JsonArray();
        for (JsonElement genre : data.getAsJsonArray("genres")) {
            if (title.getAsJsonArray("genre_ids").contains(genre.getAsJsonObject().get("id"))) {
                genres.add(genre);
            }
        }
        detail.add("genres", genres);
        List<String> appended = Arrays.asList(String.valueOf(appendToResponse).split(","));
        // The appended credits hold cast only, without the crew list the real API includes.
        if (appended.contains("credits")) {
            JsonArray cast = new JsonArray();
            for (JsonElement role : title.getAsJsonArray("cast")) {
                JsonObject person = find("people", role.getAsJsonObject().get("person").getAsInt());
                JsonObject member = new JsonObject();
                member.add("id", person.get("id"));
                member.add("name", person.get("name"));
                member.add("character", role.getAsJsonObject().get("character"));
                member.add("profile_path", person.get("profile_path"));
                cast.add(member);
            }
            JsonObject credits = new JsonObject();
            credits.add("cast", cast);
            detail.add("credits", credits);
        }
        if (appended.contains("videos")) {
            // A title gets at most one trailer with fixed language, site and size, while the real
            // API lists all of a title's videos.
            JsonObject video = new JsonObject();
            video.addProperty("id", "video" + id);
            video.addProperty("iso_639_1", "en");
            video.addProperty("iso_3166_1", "US");
            video.add("key", title.get("video_key"));
            video.addProperty("name", "Official trailer");
            video.addProperty("site", "YouTube");
            video.addProperty("size", 1080);
            video.addProperty("type", "Trailer");
            JsonArray results = new JsonArray();
            if (title.has("video_key")) {
                results.add(video);
            }
            JsonObject videos = new JsonObject();
            videos.add("results", results);
            detail.add("videos", videos);
        }
        return json(detail);
    }

    private JsonObject person(JsonObject person, String appendToResponse) {
        JsonObject detail = new JsonObject();
        for (String key : new String[]{"id", "name", "biography", "profile_path"}) {
            detail.add(key, person.get(key));
        }
        if (Arrays.asList(appendToResponse.split(",")).contains("images")) {
            JsonArray profiles = new JsonArray();
            for (JsonElement photo : person.getAsJsonArray("photos")) {
                // Each profile image carries only file_path, without the width, height and
                // aspect_ratio the real API adds.
                JsonObject profile = new JsonObject();
                profile.add("file_path", photo);
                profiles.add(profile);
            }
            JsonObject images = new JsonObject();
            images.add("profiles", profiles);
            detail.add("images", images);
        }
        return detail;
    }

    /**
     * A movie or show as a list item, with its media type when one is given.
     */
    private static JsonObject item(JsonObject title, String mediaType) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"id", "title", "original_title", "name", "original_name", "overview", "release_date",
                "first_air_date", "popularity", "revenue", "genre_ids", "poster_path", "backdrop_path"}) {
            if (title.has(key)) {
                item.add(key, title.get(key));
            }
        }
        if (mediaType != null) {
            item.addProperty("media_type", mediaType);
        }
        return item;
    }

    private List<JsonObject> sorted(String table, String field, boolean ascending) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : data.getAsJsonArray(table)) {
            rows.add(row.getAsJsonObject());
        }
        String key = table.equals("shows") && field.equals("release_date") ? "first_air_date" : field;
        Comparator<JsonObject> order = Comparator.comparing(row -> row.get(key).getAsJsonPrimitive().isNumber()
                ? (Comparable) row.get(key).getAsDouble() : (Comparable) row.get(key).getAsString());
        rows.sort(ascending ? order : order.reversed());
        return rows;
    }

    private static JsonObject page(List<JsonObject> rows, int page, boolean asIs, String mediaType) {
        JsonArray results = new JsonArray();
        // A page of zero or below makes the start index negative and gives an empty results array
        // here, while the real API rejects such a page with an error.
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
            results.add(asIs ? rows.get(i) : item(rows.get(i), mediaType));
        }
        JsonObject result = new JsonObject();
        result.addProperty("page", page);
        result.add("results", results);
        result.addProperty("total_pages", (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        result.addProperty("total_results", rows.size());
        return result;
    }

    private static int page(HttpUrl url) {
        String page = url.queryParameter("page");
        return page == null ? 1 : Integer.parseInt(page);
    }

    private JsonObject find(String table, int id) {
        for (JsonElement row : data.getAsJsonArray(table)) {
            if (row.getAsJsonObject().get("id").getAsInt() == id) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    private static MockResponse json(Object body) {
        return new MockResponse().setHeader("Content-Type", "application/json;charset=utf-8").setBody(body.toString());
    }

    private static MockResponse notFound() {
        return error(404, 34, "The resource you requested could not be found.");
    }

    private static MockResponse error(int code, int statusCode, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("status_code", statusCode);
        body.addProperty("status_message", message);
        return json(body).setResponseCode(code);
    }
}
