/*
 * Robolectric tests of the dark mode and share plugin bridges. Dark mode counts only
 * UI_MODE_NIGHT_YES. Each night-mode change, on the launcher activity and on DarkModeActivity,
 * reaches the game as a message to the object and method set on the bridge. Both share bridges
 * start a chooser wrapping an ACTION_SEND text/plain intent; sentIntent unwraps the next started
 * activity so the test can check its extras.
 */
package com.britevo.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.britevo.crimsonnative.CrimsonUnityPlayerActivity;
import com.britevo.plugins.darkmode.Bridge;
import com.britevo.plugins.darkmode.DarkModeActivity;
import com.britevo.plugins.darkmode.DarkModeChecker;
import com.unity3d.player.UnityMessages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PluginsTest {

    @Test
    @Config(qualifiers = "night")
    public void darkModeIsNightModeYesOnly() {
        Activity activity = Robolectric.buildActivity(CrimsonUnityPlayerActivity.class).setup().get();
        assertTrue(Bridge.isDarkMode(activity));

        // setQualifiers changes the configuration that the same activity's resources report, so it
        // now reads as not night.
        RuntimeEnvironment.setQualifiers("notnight");
        assertFalse(Bridge.isDarkMode(activity));

        Configuration undefined = new Configuration();
        // Undefined night bits count as not dark.
        undefined.uiMode = Configuration.UI_MODE_TYPE_NORMAL | Configuration.UI_MODE_NIGHT_UNDEFINED;
        assertFalse(DarkModeChecker.isDarkMode(undefined));
    }

    @Test
    public void theGameHearsEachDarkModeChangeUnderTheLauncherAndUnderDarkModeActivity() {
        // Messages go to the game object and method set here, giving the "Theme.OnDarkMode: ..."
        // lines.
        Bridge.setUnityReceiverGameObjectName("Theme");
        Bridge.setUnityReceiverMethodName("OnDarkMode");

        ActivityController<CrimsonUnityPlayerActivity> launcher = Robolectric.buildActivity(CrimsonUnityPlayerActivity.class).setup();
        launcher.configurationChange(nightMode(launcher.get(), Configuration.UI_MODE_NIGHT_YES));
        launcher.configurationChange(nightMode(launcher.get(), Configuration.UI_MODE_NIGHT_NO));
        // The launcher is destroyed before DarkModeActivity starts, so the third message comes
        // from DarkModeActivity alone.
        launcher.pause().stop().destroy();

        ActivityController<DarkModeActivity> darkModeActivity = Robolectric.buildActivity(DarkModeActivity.class).setup();
        darkModeActivity.configurationChange(nightMode(darkModeActivity.get(), Configuration.UI_MODE_NIGHT_YES));

        assertEquals(List.of("Theme.OnDarkMode: true", "Theme.OnDarkMode: false", "Theme.OnDarkMode: true"),
                UnityMessages.received());
    }

    @Test
    public void bothShareBridgesOpenAChooserForPlainTextWithTheNonEmptyExtras() {
        Activity activity = Robolectric.buildActivity(CrimsonUnityPlayerActivity.class).setup().get();

        // The arguments are text, subject and title; the empty subject is left out of the intent.
        com.britevo.plugins.share.Bridge.shareTextOnly(activity, "My score: 42", "", "Share with");
        Intent shared = sentIntent(activity);
        assertEquals("My score: 42", shared.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(shared.hasExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Share with", shared.getStringExtra(Intent.EXTRA_TITLE));

        // This bridge takes subject, text and title instead; here the empty title is left out.
        com.britevo.plugins.permissionscontroller.Bridge.Share(activity, "April", "Come and play", "");
        shared = sentIntent(activity);
        assertEquals("April", shared.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Come and play", shared.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(shared.hasExtra(Intent.EXTRA_TITLE));
    }

    private static Intent sentIntent(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Reads the wrapped intent using the typed getParcelableExtra overload, which requires API
        // level 33.
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        return sent;
    }

    /**
     * Copies the activity's configuration and replaces only the night bits, as withNightMode does
     * in the activity tests.
     */
    private static Configuration nightMode(Activity activity, int nightMode) {
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.uiMode = (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | nightMode;
        return config;
    }
}
