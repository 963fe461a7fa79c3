package com.obrario.movies.reviews.model;

import java.util.List;
import java.util.Map;

/**
 * The comments of the Netflix list, built by CommentsDeserializer_ObraRio: each comment is the
 * Netflix id of one title.
 */
public class CommentsList_ObraRio {

    /**
     * The Netflix ids, in the order of the comments.
     */
    public List<String> commentsList;

    /**
     * The Netflix id of each movie, by movie id.
     */
    public Map<Integer, String> netflixIds;

}
