package com.telrozo.core.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import english.premier.live.gb.R;

/**
 * The first screen of the app, which a tap on the news widget opens.
 */
public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }
}
