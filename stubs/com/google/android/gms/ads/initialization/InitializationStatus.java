// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what AdsInitialize calls.
package com.google.android.gms.ads.initialization;

/** The state of the ad adapters once initialization completes. */
public interface InitializationStatus {
}
