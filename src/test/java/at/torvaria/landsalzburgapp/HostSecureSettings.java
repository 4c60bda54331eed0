/*
 * Makes Settings.Secure report a fixed ANDROID_ID when Robolectric has none.
 */
package at.torvaria.landsalzburgapp;

import android.content.ContentResolver;
import android.provider.Settings;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;

/** The device's part that Robolectric leaves empty: a phone always has an ANDROID_ID. */
@Implements(Settings.Secure.class)
public class HostSecureSettings extends ShadowSettings.ShadowSecure {

    @Implementation
    protected static String getString(ContentResolver resolver, String name) {
        String value = ShadowSettings.ShadowSecure.getString(resolver, name);
        // Only a missing ANDROID_ID is filled in. A value that the test set through Robolectric is
        // returned unchanged.
        return value == null && Settings.Secure.ANDROID_ID.equals(name) ? "0123456789abcdef" : value;
    }
}
