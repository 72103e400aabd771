/*
 * Robolectric tests of NotificationUtils. A helper builds a NotificationVO, displays it and reads
 * back the notification posted under id 200. The tests then check which intent a tap fires, which
 * style the notification takes, that one channel holds only the newest notification, and that the
 * app sound plays. A local HTTP server serves the launcher icon, so the image download can both
 * succeed and fail without leaving the machine.
 */
package com.galvodor.hindiepaper.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.galvodor.hindiepaper.MainActivity;
import com.galvodor.hindiepaper.R;
import com.galvodor.hindiepaper.SplashScreen;
import com.galvodor.hindiepaper.model.NotificationVO;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class NotificationUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    private final NotificationUtils utils = new NotificationUtils(context);

    /**
     * Every call posts under the same id 200, so each call replaces the previous notification. The
     * title carries the destination, which tells the notifications apart.
     */
    private Notification display(String action, String destination, String postid, String iconUrl) {
        NotificationVO vo = new NotificationVO();
        vo.setTitle("Title " + destination);
        vo.setMessage("<b>Today's</b> paper");
        vo.setAction(action);
        vo.setActionDestination(destination);
        vo.setPostid(postid);
        vo.setIconUrl(iconUrl);
        utils.displayNotification(vo, new Intent(context, MainActivity.class));
        return shadowOf(manager).getNotification(200);
    }

    /**
     * Robolectric keeps the intent a PendingIntent was made from, which lets the test check the
     * tap target.
     */
    private Intent contentIntent(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    /**
     * Notification.Builder stores the style's class name under EXTRA_TEMPLATE, which tells
     * big-picture from inbox.
     */
    private String style(Notification notification) {
        return notification.extras.getString(Notification.EXTRA_TEMPLATE);
    }

    @Test
    public void eachActionOpensItsIntent() {
        // Action "url" opens the destination with ACTION_VIEW, using the destination as the data
        // URI.
        Intent url = contentIntent(display("url", "https://epaper.example/today", "1", null));
        assertEquals(Intent.ACTION_VIEW, url.getAction());
        assertEquals(Uri.parse("https://epaper.example/today"), url.getData());

        // An unknown activity name falls back to MainActivity, and so does any action other than
        // "url" or "activity", even "share" naming MainActivity. The fallback carries clear-top
        // and single-top flags and no news id.
        for (String[] other : new String[][] {{"activity", "Settings"}, {"share", "MainActivity"}}) {
            Intent fallback = contentIntent(display(other[0], other[1], "7", null));
            assertEquals(MainActivity.class.getName(), fallback.getComponent().getClassName());
            assertFalse(fallback.hasExtra("EXTRA_NEWS_ID"));
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, fallback.getFlags());
        }

        // SplashScreen receives the post id, plus NOTIFICATION_SHOW_ADS under EXTRA_SHOW_ADS.
        Intent splash = contentIntent(display("activity", "SplashScreen", "42", null));
        assertEquals(SplashScreen.class.getName(), splash.getComponent().getClassName());
        assertEquals("42", splash.getStringExtra("EXTRA_NEWS_ID"));
        assertEquals(AppsContants.NOTIFICATION_SHOW_ADS, splash.getStringExtra("EXTRA_SHOW_ADS"));

        // MainActivity receives the post id, even an empty one, but no ads extra.
        Intent main = contentIntent(display("activity", "MainActivity", "", null));
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("", main.getStringExtra("EXTRA_NEWS_ID"));
        assertFalse(main.hasExtra("EXTRA_SHOW_ADS"));
    }

    @Test
    public void aDownloadedIconGivesTheBigPictureAndAFailedOneTheInbox() throws Exception {
        // The path is relative, so the test must run with the module folder as its working
        // directory.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/mipmap/ic_launcher.png"));
        // Port 0 lets the system pick a free port, which is read back below to build the URLs;
        // backlog 0 takes the default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only /icon.png is served. Any other path gets the server's 404, which is how the failing
        // download is produced.
        server.createContext("/icon.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(png);
            }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            // The style is read right after displayNotification returns, so the download must
            // finish within that call. A readable image gives BigPictureStyle and a missing one
            // gives InboxStyle.
            assertEquals(Notification.BigPictureStyle.class.getName(), style(display("url", base, "", base + "/icon.png")));
            assertEquals(Notification.InboxStyle.class.getName(), style(display("url", base, "", base + "/missing.png")));
        } finally {
            // The server is stopped in finally, so a failed assertion still frees the port.
            server.stop(0);
        }
    }

    @Test
    public void aNewNotificationReplacesTheLastOnItsChannelAndClearingLeavesNone() {
        display("url", "https://epaper.example/1", "", null);
        Notification second = display("url", "https://epaper.example/2", "", null);

        // Both notifications share id 200, so the manager holds only the second one.
        assertEquals(1, shadowOf(manager).size());
        assertEquals(Uri.parse("https://epaper.example/2"), contentIntent(second).getData());
        // The notification uses the channel named by notification_channel_id, and that channel
        // must exist after displayNotification.
        assertEquals(context.getString(R.string.notification_channel_id), second.getChannelId());
        assertNotNull(manager.getNotificationChannel(second.getChannelId()));

        // Static and needs only a context. It removes every notification the app has posted.
        NotificationUtils.clearNotifications(context);
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void playNotificationSoundPlaysTheAppSound() {
        // The expected source is the app's raw resource named notification, addressed by an
        // android.resource URI.
        DataSource sound = DataSource.toDataSource(context,
                Uri.parse("android.resource://" + context.getPackageName() + "/raw/notification"));
        utils.playNotificationSound(); // not yet known to the host: printed, not thrown
        // Registers a 100 ms length with no preparation delay for that source, so the shadow
        // player can prepare and start it.
        ShadowMediaPlayer.addMediaInfo(sound, new ShadowMediaPlayer.MediaInfo(100, 0));
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        MediaPlayer[] player = new MediaPlayer[1];
        // Captures the MediaPlayer that playNotificationSound creates internally, so the test can
        // inspect it afterwards.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);

        utils.playNotificationSound();

        assertTrue(player[0].isPlaying());
        // The player must have been given exactly the raw resource URI.
        assertEquals(sound, shadowOf(player[0]).getDataSource());
    }
}
