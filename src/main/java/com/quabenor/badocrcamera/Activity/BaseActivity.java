/*
 * Base for the app's screens: each subclass that calls super.onCreate registers itself with the
 * shared MyApp instance through addActivity.
 */
package com.quabenor.badocrcamera.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quabenor.badocrcamera.AD.MyApp;

public class BaseActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.getInstance().addActivity(this);
    }
}
