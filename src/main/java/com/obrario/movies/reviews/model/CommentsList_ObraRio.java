package com.obrario.movies.reviews.model;

import java.util.Map;

/**
 * The comments of the Netflix list, built by CommentsDeserializer_ObraRio: each comment is the
 * Netflix id of one title.
 */
public class CommentsList_ObraRio {

    /**
     * The Netflix id of each movie, by movie id.
     */
    public Map<Integer, String> netflixIds;

}
