/*
 * Declares the app's custom permission name as a string constant.
 */
package com.obrario.movies.reviews;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.obrario.movies.reviews.permission.C2D_MESSAGE";
    }
}
