/*
 * Robolectric tests of MicroNative's queued pack upload and retry alarm, of NewMicroNative's
 * single send, and of the updater and cleaner for old preference keys. Each test sets up the
 * launcher activity to obtain the application context, then reads the queue file and the default
 * preferences directly. Uploads finish on another thread, so tests poll with waitFor against a
 * local MicroServer, which is stopped after each test.
 */
package com.britevo.microsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.britevo.crimsonnative.CrimsonUnityPlayerActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import microserver.MicroServer;

@RunWith(RobolectricTestRunner.class)
public class MicroNativeTest {
    private final Context app = Robolectric.buildActivity(CrimsonUnityPlayerActivity.class).setup().get()
            .getApplicationContext();
    /**
     * The queue's own preferences file, holding pack contents under PACK_CONTENTS_PREFIX plus id
     * and the two counters.
     */
    private final SharedPreferences queue = app.getSharedPreferences(MicroNative.PREFS_FILE_NAME, Context.MODE_PRIVATE);
    private final SharedPreferences defaults = PreferenceManager.getDefaultSharedPreferences(app);
    private final MicroNative micro = new MicroNative();
    private MicroServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    private void startServer() throws Exception {
        server = MicroServer.start(0);
        // Points MicroNative at the server's events, corrupted and recovered paths under the user
        // id user-1.
        micro.init(server.url("/events"), "user-1", server.url("/corrupted"), server.url("/recovered"));
    }

    /** A micro URL on loopback where nothing answers. */
    private void initWithServerDown() throws Exception {
        startServer();
        server.stop();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 50 ms for up to 20 seconds, then fails with "timed out".
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    private boolean queueDrained() {
        // Drained means the next id to send is past the last cached id; with to-send 3 and cached
        // 2 the queue is drained, and the defaults 1 and 0 make an untouched file count as drained
        // too.
        return queue.getInt(MicroNative.TO_SEND_PACK_ID_KEY, 1) > queue.getInt(MicroNative.CACHED_PACK_ID_KEY, 0);
    }

    private int failedUploads() {
        // Counts the upload failures logged under MicroNative's tag by their message prefix.
        return (int) ShadowLog.getLogsForTag(MicroNative.PLUGIN_TAG).stream()
                .filter(log -> log.msg.startsWith("wasSentWithSuccess: data sent with failed")).count();
    }

    @Test
    public void packsArePostedInOrderAndABrokenOneIsReportedInRecoveryMode() throws Exception {
        startServer();
        micro.cachePackForUpload("{\"event\":1}", false);
        micro.cachePackForUpload("{\"event\":2}", true);
        // Waits until both posts have arrived and the counters have moved past pack 2.
        waitFor(() -> server.received("/events").size() == 2 && queueDrained());
        assertEquals(List.of("{\"event\":1}", "{\"event\":2}"), server.received("/events"));
        // A pack that has been sent is removed from the queue file.
        assertFalse(queue.contains(MicroNative.PACK_CONTENTS_PREFIX + 2));
        Thread.sleep(1500); // the run's own last one-second pause, before it ends

        // The new user id applies to packs sent after the change.
        micro.setUserID("user-2");
        // Text that is not JSON goes to the corrupted path with the user id and the Base64 of the
        // text, and a recovered notice carrying only the user id follows; the queue still ends
        // drained and pack 3 is removed.
        micro.cachePackForUpload("broken pack", true);
        waitFor(() -> server.received("/recovered").size() == 1);

        JSONObject corrupted = new JSONObject(server.received("/corrupted").get(0));
        assertEquals("user-2", corrupted.getString("user_id"));
        assertEquals("broken pack", new String(Base64.decode(corrupted.getString("corrupted_event"), Base64.DEFAULT)));
        assertEquals("{\"user_id\":\"user-2\"}", server.received("/recovered").get(0));
        assertTrue(queueDrained());
        assertFalse(queue.contains(MicroNative.PACK_CONTENTS_PREFIX + 3));
    }

    @Test
    public void backgroundArmsTheRetryAlarmWhoseReceiverSendsAndArmsTheNextSlot() throws Exception {
        initWithServerDown();
        // The shadow lets the test read scheduled alarms and fire them without waiting.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        micro.cachePackForUpload("{\"event\":1}", false);

        long start = System.currentTimeMillis();
        // Going to the background with a pack queued arms an alarm about 600,000 ms (ten minutes)
        // later; the check allows 30 seconds of slack.
        micro.onApplicationGoBackgroundFocus();
        waitFor(() -> !alarms.getScheduledAlarms().isEmpty());
        ShadowAlarmManager.ScheduledAlarm first = alarms.peekNextScheduledAlarm();
        assertTrue(first.getTriggerAtMs() >= start + 600_000 && first.getTriggerAtMs() < start + 630_000);

        long fired = System.currentTimeMillis();
        alarms.fireAlarm(first);
        // Idling the main looper delivers what the fired alarm started before the next alarm is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> !alarms.getScheduledAlarms().isEmpty());
        long second = alarms.peekNextScheduledAlarm().getTriggerAtMs();
        // The next slot is about 4,400,000 ms (73 minutes 20 seconds) after firing, again with 30
        // seconds of slack.
        assertTrue(second >= fired + 4_400_000 && second < fired + 4_430_000);
        // The server is down for every attempt, so by now four failures have been logged.
        assertEquals(4, failedUploads());

        micro.onApplicationMaximized();
        micro.clearAlarm();
        // After maximizing and clearAlarm, no alarm remains scheduled.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void aFailedUploadIsRetriedOnceAndThePackStaysQueued() throws Exception {
        initWithServerDown();
        micro.cachePackForUpload("{\"event\":1}", true);
        // With the server down, one attempt and its single retry log two failures; the extra 1.5 s
        // of sleep confirms no third attempt follows.
        waitFor(() -> failedUploads() == 2);
        Thread.sleep(1500);

        assertEquals(2, failedUploads());
        // The failed pack keeps its contents at id 1, and the to-send counter stays at 1.
        assertEquals("{\"event\":1}", queue.getString(MicroNative.PACK_CONTENTS_PREFIX + 1, null));
        assertEquals(1, queue.getInt(MicroNative.TO_SEND_PACK_ID_KEY, 1));
    }

    @Test
    public void anEmptyPackIsSkippedAndEndsTheRun() throws Exception {
        startServer();
        micro.cachePackForUpload("", false);
        micro.cachePackForUpload("{\"event\":2}", true);
        // The empty first pack is skipped, moving to-send to 2, and the run stops there, so
        // nothing is posted.
        waitFor(() -> queue.getInt(MicroNative.TO_SEND_PACK_ID_KEY, 1) == 2);
        Thread.sleep(1500);
        assertEquals(List.of(), server.received("/events"));

        // Caching again starts a new run, which posts the waiting pack 2 and then pack 3, in
        // order.
        micro.cachePackForUpload("{\"event\":3}", true);
        waitFor(this::queueDrained);
        assertEquals(List.of("{\"event\":2}", "{\"event\":3}"), server.received("/events"));
    }

    @Test
    public void newMicroAcceptsOnlyAnOkAnswer() throws Exception {
        server = MicroServer.start(0);
        // Returns true only for an OK answer; an empty URL fails, and the body that is not JSON
        // fails without appearing among what the server received.
        assertTrue(NewMicroNative.DoSendEventToNewMicro(server.url("/new"), "{\"event\":\"start\"}"));
        assertFalse(NewMicroNative.DoSendEventToNewMicro("", "{\"event\":\"start\"}"));
        assertFalse(NewMicroNative.DoSendEventToNewMicro(server.url("/new"), "not json"));
        assertEquals(List.of("{\"event\":\"start\"}"), server.received("/new"));
    }

    @Test
    public void theUpdaterCopiesDefaultPrefsPacksRenumberedFromOne() {
        // Old counters in the default preferences are to-send 3 and cached 6, with packs 3, 4 and
        // 6 and no pack 5.
        defaults.edit().putInt("TOSEND_PACK_ID", 3).putInt("CACHED_PACK_ID", 6)
                .putString("MA_MICROANALYTICS_PACK_3", "a").putString("MA_MICROANALYTICS_PACK_4", "b")
                .putString("MA_MICROANALYTICS_PACK_6", "c").commit();

        new MicroNativeUpdater().copyPrefsToNewFile();

        // Packs from to-send through cached are copied in order, the missing pack 5 is skipped,
        // and they are renumbered 1 to 3; cached becomes 3 and to-send 1, and nothing else lands
        // in the queue file.
        assertEquals(Map.of("MA_MICROANALYTICS_PACK_1", "a", "MA_MICROANALYTICS_PACK_2", "b",
                "MA_MICROANALYTICS_PACK_3", "c", "CACHED_PACK_ID", 3, "TOSEND_PACK_ID", 1), new TreeMap<>(queue.getAll()));
    }

    @Test
    public void theCleanerRemovesThePacksAndCountersOfAllThreeGenerations() {
        // The three key families are unsuffixed, _V2 and _V3, each with its counters and packs,
        // and OTHER_SETTING is unrelated.
        defaults.edit().putInt("CACHED_PACK_ID", 2).putInt("TOSEND_PACK_ID", 2).putString("MA_MICROANALYTICS_PACK_2", "a")
                .putInt("CACHED_PACK_ID_V2", 5).putInt("TO_SEND_PACK_ID_V2", 4)
                .putString("MA_MICROANALYTICS_PACK_V2_4", "b").putString("MA_MICROANALYTICS_PACK_V2_5", "c")
                .putInt("CACHED_PACK_ID_V3", 1).putInt("TO_SEND_PACK_ID_V3", 1).putString("MA_MICROANALYTICS_PACK_V3_1", "d")
                .putString("OTHER_SETTING", "kept").commit();

        new DeprecatedPrefsCleaner().cleanAllDeprecatedPrefs();

        // Every key of all three families is removed, and only the unrelated setting remains.
        assertEquals(Map.of("OTHER_SETTING", "kept"), defaults.getAll());
    }
}
