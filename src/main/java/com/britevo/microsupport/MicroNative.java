/*
 * Queues analytics event packs in a private SharedPreferences file under numbered keys and POSTs
 * them as JSON, in order, from background threads and from alarms aimed at this BroadcastReceiver.
 * Two stored counters track the queue: the cached id is the last pack written and the to-send id
 * is the next pack to upload, so packs are pending while to-send <= cached. cachePackForUpload
 * appends a pack, trySendEvents walks the range, and scheduleAlarm re-arms a retry alarm with the
 * delays in TIMES_BETWEEN. A response that shouldDropNotSentEventPack flags turns on a stored
 * recovery mode, which blocks alarm sending and reports the pack; the mode ends once the queue
 * drains. Reads and writes of these preferences sit inside synchronized blocks on this instance.
 */
package com.britevo.microsupport;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

import org.json.JSONObject;

public class MicroNative extends BroadcastReceiver {

    /**
     * A pack's key is PACK_CONTENTS_PREFIX plus its id; for example, id 7 is stored under
     * PACK_CONTENTS_PREFIX + "7". These names are also read by DeprecatedPrefsCleaner.
     */
    public static final String CACHED_PACK_ID_KEY = "CACHED_PACK_ID";
    public static final String TO_SEND_PACK_ID_KEY = "TOSEND_PACK_ID";
    public static final String PACK_CONTENTS_PREFIX = "MA_MICROANALYTICS_PACK_";

    public static final String PLUGIN_TAG = "MicroNative";
    /**
     * All queue state, recovery mode, reporter URLs and the user id are kept in this private file.
     */
    public static final String PREFS_FILE_NAME = "MICRO_ANALYTICS_NATIVE";

    private static final String IS_RECOVERY_MODE_KEY = "NATIVE_MICRO_ANALYTICS_IS_RECOVERY_MODE";
    private static final String CORRUPTED_EVENT_PACK_REPORTER_URL_KEY = "NATIVE_MICRO_ANALYTICS_CORRUPTED_EVENT_PACK_REPORTER_URL";
    private static final String RECOVERY_MODE_FINISHED_REPORTER_URL_KEY = "NATIVE_MICRO_ANALYTICS_RECOVERY_MODE_FINISHED_REPORTER_URL";
    private static final String USER_ID_KEY = "NATIVE_MICRO_ANALYTICS_USER_ID";

    private static final String MICRO_URL_EXT_KEY = "MICRO_URL_EXT";
    private static final String COUNT_EXT_KEY = "COUNT_EXT";

    /**
     * These are returned when no request was made or it threw before a response code. The body is
     * never assigned, so it is null.
     */
    private static int DEFAULT_RESPONSE_CODE = -1;
    private static String DEFAULT_RESPONSE_BODY;
    /**
     * trySendEvents gives up on a pass when loopCount exceeds this, so a pack gets two consecutive
     * failed attempts per pass.
     */
    private static final int BAD_RESPONSE_LOOP_RETRY = 1;
    // Delays in seconds between successive retry alarms
    private final int[] TIMES_BETWEEN = {10 * 60, 4400, 6 * 60 * 60};

    /**
     * Set by init and used by the foreground paths; alarm-driven sends take the URL from the
     * intent extras instead.
     */
    private String localMicroUrl;
    /**
     * True while a sender thread started here runs. It stops cachePackForUpload from starting a
     * second sender, and it makes onApplicationGoBackgroundFocus delay the alarm instead of
     * starting a thread.
     */
    private volatile boolean threadIsWorking = false;
    /**
     * When false and recovery mode is on, trySendEvents stops before the next pack.
     */
    private volatile boolean isApplicationMaximized = true;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Log.d(PLUGIN_TAG, "onReceive: ");
        if (!isRecoveryMode(context)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bundle bundle = intent.getExtras();
                    String url = bundle.getString(MICRO_URL_EXT_KEY);
                    // getInt yields 0 when the extra is absent.
                    int count = bundle.getInt(COUNT_EXT_KEY);

                    trySendEvents(context, url, true);
                    scheduleAlarm(context, url, ++count, 0);
                }
            }).start();
        } else {
            Log.w(PLUGIN_TAG, "onReceive: can't start sending events due to active recovery mode!");
        }
    }

    /**
     * The reporter URLs are stored in preferences because trySendEvents reads them from there,
     * including when run from an alarm.
     */
    public void init(String url, String userId, String corruptedEventPackReporterUrl, String recoveryFinishedReporterUrl)
    {
        localMicroUrl = url;
        setUserID(userId);
        synchronized (this) {
            SharedPreferences.Editor editor = getUnitySharedPreferences().edit();
            editor.putString(CORRUPTED_EVENT_PACK_REPORTER_URL_KEY, corruptedEventPackReporterUrl);
            editor.putString(RECOVERY_MODE_FINISHED_REPORTER_URL_KEY, recoveryFinishedReporterUrl);
            editor.commit();
        }
    }

    public MicroNative() {}

    public void clearAlarm()
    {
        cancelPendingAlarm();
    }

    /**
     * Cancels any pending alarm first. If a sender is running, an alarm is scheduled after an
     * estimate of 20 s per pending pack plus TIMES_BETWEEN[0]. For example, cached 5 and to-send 3
     * gives 3 packs, 60 s, and an alarm in 600 + 60 = 660 s. Otherwise it starts a sender and arms
     * the first alarm when that sender finishes.
     */
    public void onApplicationGoBackgroundFocus()
    {
        if (localMicroUrl == null || localMicroUrl.isEmpty()) Log.e(PLUGIN_TAG, "onApplicationGoBackgroundFocus: localMicroUrl problem " + localMicroUrl);

        isApplicationMaximized = false;
        cancelPendingAlarm();

        if (threadIsWorking) {
            int currId, toSend;
            SharedPreferences prefs = getUnitySharedPreferences();
            synchronized (this) {
                currId = prefs.getInt(CACHED_PACK_ID_KEY, 0);
                toSend = prefs.getInt(TO_SEND_PACK_ID_KEY, 1);
            }
            int howManyRequestsLeft = currId + 1 - toSend;
            int howLongOneRequestCouldTakeInSeconds = 15 + 5;
            int totalTimeLeft = howManyRequestsLeft * howLongOneRequestCouldTakeInSeconds;
            int timeToSchedule = totalTimeLeft;
            // The count goes negative when to-send is more than one past cached. scheduleAlarm
            // then skips anyway, because nothing is pending.
            if (timeToSchedule < 0) {
                timeToSchedule = 0;
            }
            scheduleAlarm(getUnityContext(), localMicroUrl, 0, timeToSchedule);

        } else {
            final Context context =  getUnityContext();
            // This is set before the thread starts, so a concurrent cachePackForUpload sees a
            // sender as running.
            threadIsWorking = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    trySendEvents(context, localMicroUrl, false);
                    threadIsWorking = false;
                    scheduleAlarm(context, localMicroUrl, 0, 0);
                }
            }).start();
        }
    }

    public void onApplicationMaximized()
    {
        isApplicationMaximized = true;
    }

    /**
     * Allocates the next id and stores the pack under it. For example, cached 4 stores the pack as
     * prefix+"5" and sets cached to 5. The read, increment and commit happen in one synchronized
     * block, so two calls cannot get the same id. When a sender is already running, no new one
     * starts; that loop rereads the cached id after each removed pack, so it picks this pack up.
     */
    public void cachePackForUpload(String contents, boolean uploadAtOnce) {
        if (localMicroUrl == null || localMicroUrl.isEmpty()) Log.e(PLUGIN_TAG, "cachePackForUpload: localMicroUrl problem " + localMicroUrl);

        SharedPreferences prefs = getUnitySharedPreferences();
        SharedPreferences.Editor editor = prefs.edit();

        synchronized (this) {
            int currId = prefs.getInt(CACHED_PACK_ID_KEY, 0);
            ++currId;
            editor.putString(PACK_CONTENTS_PREFIX + currId, contents);
            editor.putInt(CACHED_PACK_ID_KEY, currId);
            editor.commit();
        }

        if (!threadIsWorking && uploadAtOnce) {
            sendCachedEventsThread(getUnityContext(), localMicroUrl);
        }
    }

    public  void setUserID(String userId) {
        synchronized (this) {
            SharedPreferences.Editor editor = getUnitySharedPreferences().edit();
            editor.putString(USER_ID_KEY, userId);
            editor.commit();
        }
    }

    private void cancelPendingAlarm()
    {
        // Built like the intent in scheduleAlarm (same component, request code 0), so the
        // PendingIntent matches and the cancel hits that alarm; extras take no part in matching.
        Intent intent = new Intent(getUnityContext(), MicroNative.class);
        AlarmManager alarmManager = (AlarmManager)UnityPlayer.currentActivity.getSystemService(Context.ALARM_SERVICE);
        int flagUpdateCurrent = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent pending = PendingIntent.getBroadcast(getUnityContext(), 0, intent, flagUpdateCurrent);
        alarmManager.cancel(pending);
    }

    /**
     * pos indexes TIMES_BETWEEN and startTime is added to it. For example, pos 1 with startTime 0
     * schedules 4400 s ahead. Nothing is scheduled in recovery mode, when pos is past the array,
     * or when no pack is pending.
     */
    private void scheduleAlarm(Context context, String microUrl, int pos, int startTime) {
        SharedPreferences sharedPref = getSharedPreferences(context);

        if (!isRecoveryMode(context)) {
            int toSend, currId;
            synchronized (this) {
                toSend = sharedPref.getInt(TO_SEND_PACK_ID_KEY, 1);
                currId = sharedPref.getInt(CACHED_PACK_ID_KEY, 0);
            }

            if (pos < TIMES_BETWEEN.length && toSend <= currId) {
                Intent intent = new Intent(context, MicroNative.class);
                intent.putExtra(MICRO_URL_EXT_KEY, microUrl);
                intent.putExtra(COUNT_EXT_KEY, pos);
                int secondsToSchedule = TIMES_BETWEEN[pos] + startTime;

                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.SECOND, secondsToSchedule);

                Log.d(PLUGIN_TAG, "ScheduleAlarm in seconds " + secondsToSchedule + "; count " + pos);

                int flagUpdateCurrent = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
                // The same request code and component mean there is one PendingIntent.
                // FLAG_UPDATE_CURRENT replaces its extras, and set() with it replaces any earlier
                // alarm, so at most one retry alarm exists.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, flagUpdateCurrent);
                AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
                // RTC_WAKEUP counts wall-clock time and wakes the device when the alarm is due.
                am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            } else {
                Log.d(PLUGIN_TAG, "ScheduleAlarm not needed, toSendPackId = " + toSend + " :cachedPackId = " + currId);
            }
        } else {
            Log.w(PLUGIN_TAG, "scheduleAlarm: can't schedule alarm due to active recovery mode!");
        }
    }

    /**
     * Unlike the background path, this sender arms no alarm when it finishes.
     */
    private void sendCachedEventsThread(final Context context, final String microUrl) {
        // Set before the thread starts, so a second call in the meantime starts no second sender.
        threadIsWorking = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                trySendEvents(context, microUrl, false);
                threadIsWorking = false;
            }
        }).start();
    }

    /**
     * One upload pass. After a 1 s pause it reads the pending range and tries ids in order. A
     * success or drop removes the pack, advances to-send and rereads cached, so packs added
     * meanwhile join this pass. A failure retries the same id after 1 s, up to the retry limit.
     * shouldStopCurrentThread is true only from onReceive.
     */
    private void trySendEvents(final Context context, final String microUrl, boolean shouldStopCurrentThread) {

        try {
            SharedPreferences prefs = getSharedPreferences(context);
            SharedPreferences.Editor editor = prefs.edit();

            Thread.sleep(1000);

            int loopCount = 0;
            int toSend,currId;
            synchronized (this) {
                currId = prefs.getInt(CACHED_PACK_ID_KEY, 0);
                toSend = prefs.getInt(TO_SEND_PACK_ID_KEY, 1);
            }

            Log.d(PLUGIN_TAG, "trySendEvents: sending data: toSendPackId = " + toSend + "; cachedPackId = " + currId);

            while(toSend <= currId)
            {
                // Checked before each pack, so minimizing during recovery mode stops the pass at
                // the next id.
                if (!isApplicationMaximized && isRecoveryMode(context)){
                    Log.w(PLUGIN_TAG, "trySendEvents: stopping sending because of app minimized in recovery mode");
                    return;
                }

                String event;
                synchronized (this) {
                    // A missing key reads as the "" default, which the empty-pack branch below
                    // handles.
                    event = prefs.getString(PACK_CONTENTS_PREFIX + String.valueOf(toSend), "");
                }
                if (event != null && !event.isEmpty()) {
                    /*----------------- send event data ----------------*/
                    MicroNativeResponse response = tryUploadData(microUrl, event);
                    /*--------------------------------------------------*/
                    boolean wasSentWithSuccess = wasSentWithSuccess(response);
                    boolean shouldDropNotSentEventPack = shouldDropNotSentEventPack(response);
                    boolean shouldDeleteFromCache = wasSentWithSuccess || shouldDropNotSentEventPack;

                    if (shouldDeleteFromCache) {

                        // A dropped pack turns recovery mode on only if it is not already on. When
                        // called from an alarm, the pass returns before removal, so the pack stays
                        // at to-send for a foreground pass to report and remove.
                        if (shouldDropNotSentEventPack) {
                            synchronized (this) {
                                if (!isRecoveryMode(context)) {
                                    editor.putBoolean(IS_RECOVERY_MODE_KEY, true);
                                    editor.commit();
                                    Log.w(PLUGIN_TAG, "trySendEvents: turn on recovery mode!");
                                }
                            }

                            if (shouldStopCurrentThread) {
                                Log.w(PLUGIN_TAG, "trySendEvents: stop sending events from background due to recovery mode active!");
                                return;
                            }

                            String message = "trySendEvents: dropped event id: " + toSend;
                            Log.e(PLUGIN_TAG, message);

                            String url;
                            String userId;

                            synchronized (this) {
                                url = prefs.getString(CORRUPTED_EVENT_PACK_REPORTER_URL_KEY, null);
                                userId = prefs.getString(USER_ID_KEY, null);
                            }

                            String body = getBodyForCorruptedRequest(userId, event);
                            // If init never stored a URL, or the JSON body could not be built,
                            // tryUploadData returns the default response without a request. The
                            // report's outcome is only logged and does not hold up the queue.
                            tryUploadDataOnNewThread(url, body);
                        }

                        synchronized (this) {
                            editor.remove(PACK_CONTENTS_PREFIX + String.valueOf(toSend));
                            editor.putInt(TO_SEND_PACK_ID_KEY, ++toSend);/*1. increment toSend. get new wanted toSend value*/
                            editor.commit();
                            // Committed before rereading, so the new to-send value is stored
                            // before the loop condition uses the fresh cached id.
                            currId = prefs.getInt(CACHED_PACK_ID_KEY, 0); /*2.refill currId with newest value*/
                        }

                        loopCount = 0; /*3. reset retry loop count*/
                    } else {
                        ++loopCount; /*4. increment retry loop count*/
                    }

                } else {
                    // The empty id is skipped and stored, but the return ends this pass; later
                    // packs wait for the next trigger.
                    Log.e(PLUGIN_TAG, "Empty or null pack " + toSend);
                    synchronized (this) {
                        editor.putInt(TO_SEND_PACK_ID_KEY, ++toSend);/*1. increment toSend. get new wanted toSend value*/
                        editor.commit();
                    }
                    return;
                }

                // With the limit at 1, the second consecutive failure ends the pass with to-send
                // unchanged, so the same pack is tried first next time.
                if (loopCount > BAD_RESPONSE_LOOP_RETRY) { /*5. if retry count exceeded limit*/
                    return;
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    Log.e(PLUGIN_TAG, "doSendEvents: " + e.getMessage());
                }
            }

            // Reached only when the loop drains instead of returning early. Recovery mode is then
            // cleared and a completion report is sent.
            if (isRecoveryMode(context) && toSend > currId)
            {
                Log.w(PLUGIN_TAG, "trySendEvents: turn off recovery mode!");

                String url;
                String userId;

                synchronized (this) {
                    url = prefs.getString(RECOVERY_MODE_FINISHED_REPORTER_URL_KEY, null);
                    userId = prefs.getString(USER_ID_KEY, null);

                    editor.putBoolean(IS_RECOVERY_MODE_KEY, false);
                    editor.commit();
                }

                String body = getBodyForRecoveryModeFinishedRequest(userId);
                tryUploadDataOnNewThread(url, body);
            }
        } catch (InterruptedException e) {
            Log.e(PLUGIN_TAG, "error " + e.getMessage());
        } catch (Exception e) {
            Log.e(PLUGIN_TAG, "BIG error " + e.getMessage());
        }
    }

    /**
     * The response is only logged; the caller neither waits for nor sees the result.
     */
    private void tryUploadDataOnNewThread(final String urlString, final String data)
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MicroNativeResponse response = tryUploadData(urlString, data);
                Log.d(PLUGIN_TAG, "tryUploadDataOnNewThread: response: " + response.toString());
            }
        }).start();
    }

    private MicroNativeResponse tryUploadData(String microUrl, String data) {

        // Both guards return code -1 with a null body, and no network call is made.
        if (microUrl == null || microUrl.isEmpty()) {
            Log.e(PLUGIN_TAG, "Url is null or empty");
            return new MicroNativeResponse(DEFAULT_RESPONSE_CODE, DEFAULT_RESPONSE_BODY);
        }

        if (data == null || data.isEmpty()) {
            Log.e(PLUGIN_TAG, "tryUploadData: data is null or empty");
            return new MicroNativeResponse(DEFAULT_RESPONSE_CODE, DEFAULT_RESPONSE_BODY);
        }

        return tryUploadToServerWithBodyResponse(microUrl, data);
    }

    private MicroNativeResponse tryUploadToServerWithBodyResponse(String url, String data)
    {
        HttpURLConnection connection = null;
        OutputStream outputStream = null;
        int responseCode = DEFAULT_RESPONSE_CODE;
        String responseBody = DEFAULT_RESPONSE_BODY;

        try {
            URL myUrl = new URL(url);
            connection=(HttpURLConnection)myUrl.openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            connection.setRequestProperty("Accept", "application/json");

            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestMethod("POST");

            outputStream = new DataOutputStream(connection.getOutputStream());
            byte[] bytes = data.getBytes("UTF-8");
            outputStream.write(bytes);
            outputStream.flush();
            InputStream resultStream;
            responseCode = connection.getResponseCode();

            // Error responses carry their body in the error stream
            if (responseCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
                resultStream = connection.getErrorStream();
            } else {
                resultStream = connection.getInputStream();
            }
            responseBody = readStream(resultStream);
        } catch(Exception ex) {
            Log.e(PLUGIN_TAG, "Http sending problem: " + ex.getMessage() + "; " + ex.getStackTrace());
        } finally {
            try {
                if (outputStream != null)
                    outputStream.close();
            } catch (Exception ex) {
                Log.w(PLUGIN_TAG, "closing output stream exception: " + ex.getMessage());
            }

            if (connection != null) {
                connection.disconnect();
            }
        }
        return new MicroNativeResponse(responseCode, responseBody);
    }

    private String readStream(InputStream stream) {
        // Convert the contents of an InputStream to a String
        StringBuffer sb = new StringBuffer();
        BufferedReader br = null;

        try {
            br = new BufferedReader(
                    new InputStreamReader(stream));
            String output;
            while ((output = br.readLine()) != null) {
                sb.append(output);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    private boolean shouldDropNotSentEventPack(MicroNativeResponse response) {
        // A pack is dropped on a 400 with that exact error message, or on a 200 whose status is
        // "ERROR". Any other failure, including code -1, is treated as retryable.
        boolean isWrongPayloadResponse = response.getCode() == HttpURLConnection.HTTP_BAD_REQUEST && response.getErrorMessage().equals("Could not process payload");
        boolean isErrorResponse = response.getCode() == HttpURLConnection.HTTP_OK && response.getStatus().equals("ERROR");

        if (isWrongPayloadResponse || isErrorResponse)
        {
            Log.e(PLUGIN_TAG, "shouldDropNotSentEventPack: detected broken event pack! response: " + response.toString());
            return true;
        }
        return false;
    }

    private boolean wasSentWithSuccess(MicroNativeResponse response) {
        // Only a 200 with status "OK" counts as sent; anything else leads trySendEvents to retry
        // or drop the pack.
        if (response.getCode() == HttpURLConnection.HTTP_OK && response.getStatus().equals("OK"))
        {
            Log.d(PLUGIN_TAG, "wasSentWithSuccess: data sent with success!");
            return true;
        } else {
            Log.w(PLUGIN_TAG, "wasSentWithSuccess: data sent with failed: response: " + response.toString());
            return false;
        }
    }

    /**
     * getBytes uses the platform default charset, and Base64.DEFAULT inserts line breaks into long
     * output. Null or empty input encodes a fixed placeholder text instead of failing.
     */
    private String convertToStringBase64(String src) {
        String encodedString;
        if (src != null && !src.isEmpty()) {
            byte[] data = src.getBytes();
            encodedString = Base64.encodeToString(data, Base64.DEFAULT);
        } else {
            Log.e(PLUGIN_TAG, "convertToStringBase64: data is null or empty");
            encodedString = Base64.encodeToString("dataNullOrEmpty".getBytes(), Base64.DEFAULT);
        }
        return encodedString;
    }

    private Context getUnityContext() {
        // Depends on UnityPlayer.currentActivity, so only the foreground paths use it; the alarm
        // path uses the receiver's context.
        return UnityPlayer.currentActivity.getApplicationContext();
    }

    private SharedPreferences getUnitySharedPreferences() {
        return getSharedPreferences(getUnityContext());
    }

    private SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
    }

    private String getBodyForCorruptedRequest(String userId, String data)
    {
        // Holds the user id and the Base64-encoded pack; null is returned if building the JSON
        // throws.
        String result = null;

        try {
            JSONObject root = new JSONObject();
            root.put("user_id", userId);
            root.put("corrupted_event", convertToStringBase64(data));
            result = root.toString();
        } catch (Exception e) {
            Log.e(PLUGIN_TAG, "getBodyForCorruptedRequest: create json throw exception: " + e.getMessage());
        }

        return result;
    }

    private String getBodyForRecoveryModeFinishedRequest(String userId)
    {
        // Null is returned if building the JSON throws, which tryUploadData then rejects as empty
        // data.
        String result = null;

        try{
            JSONObject root = new JSONObject();
            root.put("user_id", userId);
            result = root.toString();

        } catch (Exception e) {
            Log.e(PLUGIN_TAG, "getBodyForRecoveryModeFinishedRequest: create json throw exception: " + e.getMessage());
        }

        return result;
    }

    private boolean isRecoveryMode(Context context)
    {
        SharedPreferences prefs = getSharedPreferences(context);
        synchronized (this) {
            return prefs.getBoolean(IS_RECOVERY_MODE_KEY, false);
        }
    }
}
