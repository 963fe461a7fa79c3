/*
 * Fills the about screen's single text view with the app name followed by the versionName that the
 * package manager reports for this package.
 */
package com.obrario.movies.reviews.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.obrario.movies.reviews.R;

/**
 * Shows the app's name and version.
 */
public class AboutActivity_ObraRio extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Starts empty, so if the lookup fails the label shows the name followed by a space and
        // nothing else.
        String version = "";
        try {
            // Flag 0 asks for no extra package data, since only versionName is read.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Our own package is always found.
        }
        ((TextView) findViewById(R.id.tvAbout)).setText(getString(R.string.app_name) + " " + version);
    }
}
