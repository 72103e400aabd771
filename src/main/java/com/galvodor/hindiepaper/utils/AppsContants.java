/*
 * String constants shared across the app: site URLs, plus notification payload values and keys.
 */
package com.galvodor.hindiepaper.utils;

public class AppsContants {
    public static final String BASE_URL = "http://v2.epaper-site.example";

    public static final String LOADER_GIF_URL = "https://cdn.epaper-site.example/assets-v2/img/loader.gif";

    //------------notification---------
    public static final String NOTIFICATION_SEND = "new-epaper";
    public static final String NOTIFICATION_NOT_SEND = "single";
    public static final String NOTIFICATION_TOKEN = "fcmToken";
    /**
     * NotificationUtils puts this value as the EXTRA_SHOW_ADS extra when a notification carries a
     * post id.
     */
    public static final String NOTIFICATION_SHOW_ADS = "showAd";
    public final static String IS_NOTIFICATION_ENABLE = "isNotificationEnable";
}
