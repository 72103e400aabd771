/*
 * Passes itself to AdsInitialize both as context and as the OpenActivity callback. When
 * AdsInitialize calls back, the named activity starts and the splash finishes, so Back does not
 * return to it.
 */
package com.galvodor.hindiepaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galvodor.hindiepaper.interfaces.OpenActivity;
import com.galvodor.hindiepaper.utils.AdsInitialize;

/**
 * The launcher screen: shows an interstitial ad as soon as it loads, then opens MainActivity.
 */
public class SplashScreen extends Activity implements OpenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AdsInitialize(this, this).InitializeAds(true, "MainActivity");
    }

    @Override
    public void OpenOtherActivity(String activityName) {
        // The simple name is joined to the package name, so "MainActivity" resolves to
        // com.galvodor.hindiepaper.MainActivity.
        startActivity(new Intent().setClassName(this, getPackageName() + "." + activityName));
        finish();
    }
}
