/*
 * Robolectric checks of the launch path and of AdsInitialize, run against the ad stubs, whose
 * loads finish only when the main looper is idled. A list records every name given to
 * OpenOtherActivity, which shows whether AdsInitialize opens at once, after an ad, or not at all.
 */
package com.galvodor.hindiepaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.galvodor.hindiepaper.utils.AdsInitialize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The launcher intent must resolve to SplashScreen. After setup and one idle, the splash must
     * have started MainActivity and be finishing, whether the ad loaded or failed.
     */
    private void assertLaunchOpensMainActivity() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashScreen.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launchShowsTheAdThenOpensMainActivity() {
        assertLaunchOpensMainActivity();
    }

    @Test
    public void launchWithoutNetworkOpensMainActivityAfterTheFailedLoad() {
        // With no active network, the stub's pending load fails with its network error code.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertLaunchOpensMainActivity();
    }

    @Test
    public void showInterstitialAdsOpensAtOnceWithoutAnAdAndAfterTheAdWithOne() {
        List<String> opened = new ArrayList<>();
        AdsInitialize ads = new AdsInitialize(context, opened::add);
        ads.InitializeAds(false, "SplashScreen");
        ads.loadAds();
        // The looper has not run yet, so no ad is loaded and the name opens at once.
        ads.showInterstitialAds("Loading");
        assertEquals(List.of("Loading"), opened);

        // Idling finishes the preload. Because showAd was false, the loaded ad is kept and not
        // shown, so nothing new opens.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a loaded ad is not shown when showAd is false", 1, opened.size());
        // An ad is now loaded, so it is shown. The stub closes it at once, and AdsInitialize opens
        // the name passed here.
        ads.showInterstitialAds("MainActivity");
        assertEquals("the name given to showInterstitialAds opens", List.of("Loading", "MainActivity"), opened);

        // Offline with showAd false, the failed preload opens nothing. In the launch test, where
        // showAd is true, a failed load does open MainActivity.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        new AdsInitialize(context, opened::add).InitializeAds(false, "MainActivity");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a failed preload opens nothing", 2, opened.size());
    }
}
