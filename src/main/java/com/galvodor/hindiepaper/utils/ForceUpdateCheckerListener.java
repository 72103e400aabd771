/*
 * Callback reporting whether a forced app update is required.
 */
package com.galvodor.hindiepaper.utils;

public interface ForceUpdateCheckerListener {
    void onGetResponse(boolean forceUpdate);
}
