package com.galvodor.hindiepaper.utils;

import android.content.Context;

import com.galvodor.hindiepaper.interfaces.OpenActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Wraps one interstitial ad. When the ad is closed, OpenActivity is asked to open the activity
 * named last; when a load that was to be shown fails, the one named at setup.
 */
public class AdsInitialize {
    private InterstitialAd interstitialAd;
    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private Context mContext;
    private OpenActivity openActivity;
    private String activityName;

    public AdsInitialize(Context context, OpenActivity openActivity) {
        this.mContext = context;
        this.openActivity = openActivity;
    }

    /**
     * Call this before loadAds or showInterstitialAds, because loadAds reads interstitialAd
     * without a null check. Loading starts at once and does not wait for initialization to
     * complete.
     */
    public void InitializeAds(final boolean showAd, final String activityName) {
        this.activityName = activityName;
        MobileAds.initialize(mContext, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        interstitialAd = new InterstitialAd(mContext);
        interstitialAd.setAdUnitId(AD_UNIT_ID);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // showAd decides whether the ad is shown as soon as it loads;
                // the activity is opened once the ad is closed
                if (showAd && interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load of an ad that was to be shown still opens the target activity, so
                // navigation never hangs on the ad; a failed preload opens nothing.
                if (showAd && openActivity != null)
                    openActivity.OpenOtherActivity(activityName);
            }

            @Override
            public void onAdClosed() {
                if (openActivity != null)
                    openActivity.OpenOtherActivity(AdsInitialize.this.activityName);
            }

        });
        loadAds();
    }


    public void loadAds() {
        // Skips a new request while one is in flight or a loaded ad is still unshown.
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            // Create ad request.
            AdRequest adRequest = new AdRequest.Builder().build();
            // Begin loading your interstitial.
            interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * If an ad is ready, the activity opens later from onAdClosed. Otherwise it opens right away.
     */
    public void showInterstitialAds(String activityName) {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            this.activityName = activityName;
            interstitialAd.show();
        } else {
            if (openActivity != null)
                openActivity.OpenOtherActivity(activityName);
        }
    }

}
