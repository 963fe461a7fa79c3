package com.obrario.movies.reviews.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The loading indicator shown over a screen while its data loads.
 */
public class UiUtils {

    private static ProgressDialog sLoading;

    public static void showLoading(Activity activity) {
        hideLoading();
        sLoading = ProgressDialog.show(activity, null, "Loading…", true, true);
    }

    public static void hideLoading() {
        if (sLoading != null) {
            sLoading.dismiss();
            sLoading = null;
        }
    }
}
