/*
 * Turns a NotificationVO payload into a posted system notification. displayNotification first
 * downloads the optional image, then picks the tap target from the action field: a url opens a
 * view intent, an activity name found in activityMap opens that class with the post id, and
 * anything else falls back to the caller's intent. A downloaded image gives a big-picture layout,
 * otherwise an inbox layout, and on Android O and later the channel is created before posting.
 * Separate helpers play the bundled sound and cancel all of the app's notifications.
 */
package com.galvodor.hindiepaper.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;

import androidx.core.app.NotificationCompat;

import com.galvodor.hindiepaper.MainActivity;
import com.galvodor.hindiepaper.R;
import com.galvodor.hindiepaper.SplashScreen;
import com.galvodor.hindiepaper.model.NotificationVO;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class NotificationUtils {
    private static String TAG = NotificationUtils.class.getSimpleName()+" - Notification";
    // Unique Channel Id for Notification
    private final String CHANNEL_ID;
    /**
     * Every notification is posted under this one id, so each new one replaces the previous one
     * instead of stacking.
     */
    private static final int NOTIFICATION_ID = 200;
    private static final String CHANNEL_NAME = "myChannelName";
    private static final String PUSH_NOTIFICATION = "pushNotification";
    private static final String URL = "url";
    private static final String ACTIVITY = "activity";
    /**
     * Only these destination names can be reached through the activity action; any other name
     * sends the tap to the caller's intent.
     */
    Map<String, Class> activityMap = new HashMap<>();
    private static final String SHOW_ADS = "showads";
    private Context mContext;
    public NotificationUtils(Context mContext) {
        this.mContext = mContext;
        // The builder and the channel created on Android O and later both use this id, so they
        // stay matched.
        CHANNEL_ID = mContext.getString(R.string.notification_channel_id);
        activityMap.put("SplashScreen", SplashScreen.class);
        activityMap.put("MainActivity", MainActivity.class);

    }

    /**
     * Display the notification
     * @param vo
     */
    public void displayNotification(NotificationVO vo, Intent intent) {

        // Parse the Data
        String message = vo.getMessage();
        String title = vo.getTitle();
        String imageUrl = vo.getIconUrl();
        String action = vo.getAction();
        String newsId = vo.getPostid();
        String actionDestination = vo.getActionDestination();
        Bitmap bitmap = null;
        // The download runs on the calling thread; if it fails the bitmap stays null and the inbox
        // layout is used.
        if (imageUrl != null) {
            bitmap = getBitmapFromURL(imageUrl);
        }
        PendingIntent pendingIntent;
        // Which action to follow
        if (URL.equals(action)) {
            // For the url action the destination is parsed as a URI and opened with ACTION_VIEW by
            // whichever app handles it.
            Intent resultIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(actionDestination));
            pendingIntent = PendingIntent.getActivity(mContext, 0, resultIntent, 0);
        } else if (ACTIVITY.equals(action) && activityMap.containsKey(actionDestination)) {
            Intent resultIntent = new Intent(mContext, activityMap.get(actionDestination));
            resultIntent.putExtra("EXTRA_NEWS_ID",newsId);
            // The ads flag is added only for a non-empty post id, so a notification without one
            // carries only EXTRA_NEWS_ID, which may be null.
            if(newsId != null && !newsId.isEmpty()){
                resultIntent.putExtra("EXTRA_SHOW_ADS",AppsContants.NOTIFICATION_SHOW_ADS);
            }
            // Set a flag to pass extras
            pendingIntent = PendingIntent.getActivity(mContext, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            // If action is none of the defined, send it to Default activity
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // All branches use request code 0, and FLAG_UPDATE_CURRENT makes a matching pending
            // intent take this intent's extras.
            pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext, CHANNEL_ID);
        // Points at the raw resource named notification; on Android O and later the channel's
        // settings decide the sound instead.
        Uri soundUrl = Uri.parse("android.resource://" + mContext.getPackageName() + "/raw/notification");
        Notification notification = null;
        // No image URL or a failed download gives an inbox style with the message as its single
        // line; otherwise the image is shown as a big picture.
        if (bitmap == null) {
            NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
            inboxStyle.addLine(message);
            notification = notificationBuilder
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setTicker(title)
                    .setWhen(0)
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setContentIntent(pendingIntent)
                    .setSound(soundUrl)
                    .setStyle(inboxStyle)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher))
                    .setContentText(message)
                    .setDefaults(Notification.DEFAULT_VIBRATE)
                    .build();
        } else {
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.setBigContentTitle(title);
            if (message != null) {
                // The message may contain HTML, which is reduced to plain text for the summary
                // line.
                bigPictureStyle.setSummaryText(Html.fromHtml(message).toString());
            }
            bigPictureStyle.bigPicture(bitmap);

            notification = notificationBuilder
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setTicker(title)
                    .setWhen(0)
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setContentIntent(pendingIntent)
                    .setSound(soundUrl)
                    .setStyle(bigPictureStyle)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher))
                    .setContentText(message)
                    .setDefaults(Notification.DEFAULT_VIBRATE)
                    .build();
        }

        // getSystemService can return null, in which case both the channel setup and the post are
        // skipped.
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from API 26; recreating an existing one does not reset settings the
        // user changed, so doing it on every call is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setShowBadge(true);
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        if (notificationManager != null)
            notificationManager.notify(NOTIFICATION_ID, notification);

    }


    /**
     * Downloads push notification image before displaying it in
     * the notification tray
     *
     * @param strURL : URL of the notification Image
     * @return : BitMap representation of notification Image
     */

    private Bitmap getBitmapFromURL(String strURL) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(strURL);
            // Any IOException from opening, connecting or reading yields null, and the finally
            // block disconnects on every path; decodeStream also yields null when the bytes are
            // not an image.
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            return myBitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }

    /**
     * Plays the app's notification sound
     */

    public void playNotificationSound() {
        try {
            Uri alarmSound = Uri.parse("android.resource://" + mContext.getPackageName() + "/raw/notification");
            // Any failure, such as getRingtone returning null, is caught and only logged, so a
            // missing sound never throws to the caller.
            Ringtone r = RingtoneManager.getRingtone(mContext, alarmSound);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearNotifications(Context mContext) {
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll removes every notification this app posted, not only the one under
        // NOTIFICATION_ID.
        if (notificationManager != null)
            notificationManager.cancelAll();
    }


    // Converts the time to milliseconds
    private static long getTimeMilliSec(String timeStamp) {
        // Parses in the device's default time zone; an unparseable stamp is logged and yields 0.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse(timeStamp);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

}
