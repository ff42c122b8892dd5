/*
 * Finishes itself as soon as it is created, so it never shows a screen of its own.
 */
package com.selmezo.bravodex2.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class DummyActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
