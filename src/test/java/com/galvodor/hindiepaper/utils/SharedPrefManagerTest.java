/*
 * Checks that SharedPrefManager's static calls round-trip string and boolean settings by key, that
 * the values land in the private preferences file APP_SETTINGS, and what absent keys return.
 */
package com.galvodor.hindiepaper.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void settingsAreKeptInAppSettings() {
        SharedPrefManager.setPreferenceString(context, AppsContants.NOTIFICATION_TOKEN, "token");
        SharedPrefManager.setPreferenceBoolean(context, AppsContants.IS_NOTIFICATION_ENABLE, false);

        assertEquals("token", SharedPrefManager.getPreferenceValue(context, AppsContants.NOTIFICATION_TOKEN));
        // The default passed is true, so getting false shows that the stored value wins over the
        // default.
        assertEquals(false, SharedPrefManager.getPreferenceBoolean(context, AppsContants.IS_NOTIFICATION_ENABLE, true));
        // Reading the file directly proves where the values are stored, not only that the manager
        // reads back what it wrote.
        assertEquals("token", context.getSharedPreferences("APP_SETTINGS", Context.MODE_PRIVATE)
                .getString(AppsContants.NOTIFICATION_TOKEN, null));
    }

    @Test
    public void absentSettingsGiveNullOrTheDefault() {
        // An absent string gives null, while the boolean getter returns the default passed in.
        assertNull(SharedPrefManager.getPreferenceValue(context, "absent"));
        assertEquals(true, SharedPrefManager.getPreferenceBoolean(context, "absent", true));
    }
}
