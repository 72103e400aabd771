/*
 * Lets AdsInitialize hand back a simple activity name, which the implementer then opens.
 */
package com.galvodor.hindiepaper.interfaces;

/**
 * Asked by AdsInitialize to open the named activity once the ad is closed, or fails to load when
 * it was to be shown.
 */
public interface OpenActivity {
    void OpenOtherActivity(String activityName);
}
