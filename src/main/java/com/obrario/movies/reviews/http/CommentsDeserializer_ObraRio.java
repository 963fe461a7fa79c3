package com.obrario.movies.reviews.http;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.obrario.movies.reviews.model.CommentsList_ObraRio;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the "comments" object of a version 4 list, whose keys are "movie:ID" and whose values are
 * the titles' Netflix ids. A title without a comment has a null value and is left out.
 */
public class CommentsDeserializer_ObraRio implements JsonDeserializer<CommentsList_ObraRio> {

    @Override
    public CommentsList_ObraRio deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        CommentsList_ObraRio comments = new CommentsList_ObraRio();
        comments.netflixIds = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> comment : json.getAsJsonObject().getAsJsonObject("comments").entrySet()) {
            if (comment.getValue().isJsonNull() || !comment.getKey().startsWith("movie:")) {
                continue;
            }
            comments.netflixIds.put(Integer.valueOf(comment.getKey().substring("movie:".length())), comment.getValue().getAsString());
        }
        return comments;
    }
}
