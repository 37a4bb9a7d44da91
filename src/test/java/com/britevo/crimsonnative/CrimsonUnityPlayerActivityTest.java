/*
 * Robolectric tests of CrimsonUnityPlayerActivity's listener hooks and of VerboseLogs. For each
 * test, the controller field builds an activity and brings it to the resumed state. Each test then
 * drives lifecycle events through that controller and compares what listeners wrote into the
 * shared heard list. The intent listener is static, so it is cleared after every test;
 * configuration and state listeners are removed inside their own tests.
 */
package com.britevo.crimsonnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.britevo.crimsonnative.interfaces.IActivityStateChangedListener;
import com.britevo.crimsonnative.interfaces.IOnConfigurationChanged;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrimsonUnityPlayerActivityTest {
    /**
     * Listeners append here in the order they are called, so assertions check both content and
     * order.
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * Field initializers run once per test because JUnit creates a new instance for each one, so
     * no test reuses another's activity.
     */
    private final ActivityController<CrimsonUnityPlayerActivity> controller =
            Robolectric.buildActivity(CrimsonUnityPlayerActivity.class).setup();
    private final CrimsonUnityPlayerActivity activity = controller.get();

    /**
     * A leftover static intent listener would write into a discarded list when later tests deliver
     * intents.
     */
    @After
    public void forgetListeners() {
        CrimsonUnityPlayerActivity.setOnIntentArrivedListener(null);
    }

    /**
     * Checks that the manifest's launcher resolves to this activity, that setup makes it
     * UnityPlayer.currentActivity, and that the static getConfiguration returns the very object
     * the activity's resources hold.
     */
    @Test
    public void theManifestsLauncherStartsOnTheUnityStandIn() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.britevo.april");
        List<ResolveInfo> found = activity.getPackageManager()
                .queryIntentActivities(launcher, 0);

        // found.get(0) throws IndexOutOfBoundsException, rather than failing the assertion, if
        // nothing resolves.
        assertEquals(CrimsonUnityPlayerActivity.class.getName(), found.get(0).activityInfo.name);
        assertSame(activity, UnityPlayer.currentActivity);
        assertSame(activity.getResources().getConfiguration(), CrimsonUnityPlayerActivity.getConfiguration());
    }

    @Test
    public void aNewIntentIsKeptAndToldToTheListenerButANullOneIsNotTold() {
        // Recording the data string shows exactly which intents reached the listener.
        CrimsonUnityPlayerActivity.setOnIntentArrivedListener(intent -> heard.add(intent.getDataString()));
        Intent deepLink = new Intent(Intent.ACTION_VIEW, Uri.parse("april://level/3"));

        // controller.newIntent delivers through onNewIntent; the activity both keeps the intent as
        // last handled and makes it the one getIntent returns.
        controller.newIntent(deepLink);
        assertEquals(List.of("april://level/3"), heard);
        assertSame(deepLink, activity.GetLastHandledIntent());
        assertSame(deepLink, activity.getIntent());

        // A null intent is not passed to the listener, but it still replaces the last handled
        // intent, which then reads as null.
        activity.onNewIntent(null);
        assertEquals(1, heard.size());
        assertNull(activity.GetLastHandledIntent());
    }

    @Test
    public void configurationListenersHearEachChangeUntilRemoved() {
        // Records the night bits of each configuration passed in; UI_MODE_NIGHT_YES is 0x20, so a
        // change to night adds "night 32".
        IOnConfigurationChanged listener = config -> heard.add("night " + (config.uiMode & Configuration.UI_MODE_NIGHT_MASK));
        CrimsonUnityPlayerActivity.registerToConfigurationChanged(listener);

        controller.configurationChange(withNightMode(Configuration.UI_MODE_NIGHT_YES));
        assertEquals(Configuration.UI_MODE_NIGHT_YES,
                CrimsonUnityPlayerActivity.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        // After removal, the second change still updates getConfiguration, as the last assertion
        // shows, but adds nothing to heard.
        CrimsonUnityPlayerActivity.unregisterFromConfigurationChanged(listener);
        controller.configurationChange(withNightMode(Configuration.UI_MODE_NIGHT_NO));

        assertEquals(List.of("night " + Configuration.UI_MODE_NIGHT_YES), heard);
        assertEquals(Configuration.UI_MODE_NIGHT_NO,
                CrimsonUnityPlayerActivity.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }

    @Test
    public void stateListenersHearEachSideOfPauseAndStopUntilRemoved() {
        IActivityStateChangedListener listener = new IActivityStateChangedListener() {
            public void onPausedStarted() { heard.add("pause started"); }
            public void onPausedEnded() { heard.add("pause ended"); }
            public void onStopStarted() { heard.add("stop started"); }
            public void onStopEnded() { heard.add("stop ended"); }
        };
        // The activity's own listener reports each side of pause and stop.
        activity.registerToOnActivityStateChanged(listener);
        // Application lifecycle callbacks fire from inside the base onPause and onStop, so their
        // entries show where the base call runs relative to the listener's started and ended
        // calls.
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityPaused(Activity a) { heard.add("base onPause"); }
            public void onActivityStopped(Activity a) { heard.add("base onStop"); }
            public void onActivityCreated(Activity a, Bundle state) { }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle state) { }
            public void onActivityDestroyed(Activity a) { }
        });

        // Pause and then stop record started, base and ended for each.
        controller.pause().stop();
        activity.unregisterFromOnActivityStateChanged(listener);
        // After unregistering, the next pause records only the base entry, which is the last item
        // expected.
        controller.start().resume().pause();

        assertEquals(List.of("pause started", "base onPause", "pause ended", "stop started", "base onStop", "stop ended",
                "base onPause"), heard);
    }

    /**
     * Before enabling, tryLog writes nothing; once enabled, calls log at DEBUG under the tag given
     * to the constructor.
     */
    @Test
    public void verboseLogsLogUnderTheirTagOnlyWhileEnabled() {
        VerboseLogs logs = new VerboseLogs("plugin.tag");
        logs.tryLog("hidden");
        logs.setVerboseLogsEnabled(true);
        logs.tryLog("shown");
        // The argument comes first and the format second: "7" with "level %s" logs "level 7".
        logs.tryLogWithFormat("7", "level %s");

        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("plugin.tag")) {
            assertEquals(Log.DEBUG, item.type);
            logged.add(item.msg);
        }
        assertEquals(List.of("shown", "level 7"), logged);
    }

    /**
     * Copies the current configuration and changes only the night bits; uiMode 0x11 (normal type,
     * night no) with NIGHT_YES gives 0x01 after masking, then 0x21.
     */
    private Configuration withNightMode(int nightMode) {
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.uiMode = (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | nightMode;
        return config;
    }
}
