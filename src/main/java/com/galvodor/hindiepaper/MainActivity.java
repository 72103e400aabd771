package com.galvodor.hindiepaper;

import android.app.Activity;

/**
 * The app's main screen, opened from the splash screen and from notifications.
 */
public class MainActivity extends Activity {
}
