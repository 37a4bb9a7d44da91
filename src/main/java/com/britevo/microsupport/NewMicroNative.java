/*
 * Posts a JSON message to a given server URL and reports whether the server accepted it.
 * DoSendEventToNewMicro checks the URL and passes it to UploadToServerWithBodyResponse, which
 * sends the message and returns the HTTP status paired with the body that ReadStream collects.
 * ParseResponse then takes the "status" field from that body. Errors are logged rather than
 * thrown, so every outcome is a boolean.
 */
package com.britevo.microsupport;

import android.util.Log;
import android.util.Pair;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class NewMicroNative {

    /**
     * Returns false for a null or empty URL without opening any connection.
     */
    public static boolean DoSendEventToNewMicro(String newMicroServerUrl, String message) {
        if (null == newMicroServerUrl || newMicroServerUrl.isEmpty()) {
            Log.d("MicroNative", "new micro url is null or empty");
            return false;
        }

        Pair<Integer, String> result = UploadToServerWithBodyResponse(newMicroServerUrl, message);
        int responseCode = result.first;
        String responseBody = result.second;
        // Success needs both HTTP 200 and a parsed status of "OK", e.g. body {"status":"OK"} gives
        // "OK" and true; a non-JSON body is compared as raw text, so a plain "OK" body also
        // passes.
        if (responseCode == HttpURLConnection.HTTP_OK && ParseResponse(responseBody).equals("OK")) {
            Log.d("MicroNative", "Data Sent to new micro, Http response " + responseCode);
            return true;
        } else {
            Log.d("MicroNative","Connection with new micro problem: Http Response " + responseCode
                    + "response body: " + ParseResponse(responseBody));
            return false;
        }
    }

    private static Pair<Integer,String> UploadToServerWithBodyResponse(String newMicroServerUrl, String message) {
        HttpURLConnection urlConnection = null;
        OutputStream os = null;
        String responseString = null;
        // Stays -1 when an exception happens before the response code is read, and responseString
        // stays null, which ParseResponse turns into "".
        int status = -1;
        try {
            URL url = new URL(newMicroServerUrl);
            urlConnection = (HttpURLConnection) url.openConnection();

            // Each timeout is 10 seconds, so one call can block for roughly 20 seconds; do not run
            // it on the main thread.
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(10000);

            urlConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            urlConnection.setRequestProperty("Accept", "application/json");

            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.setRequestMethod("POST");
            os = new DataOutputStream(urlConnection.getOutputStream());
            // Encoded as UTF-8 to match the declared Content-Type charset; a null message throws
            // here, the catch logs it and the status stays -1.
            os.write(message.getBytes("UTF-8"));

            os.flush();

            // For error statuses getInputStream throws, so the real code is kept but the body
            // stays null.
            status = urlConnection.getResponseCode();
            InputStream isResponse = urlConnection.getInputStream();
            responseString = ReadStream(isResponse);

        } catch(Exception e) {
            Log.d("MicroNative","Http Sending Problem in new micro: " + e.getMessage() + "; " + e.getStackTrace());
        }
        finally {
            try {
                if(os != null)
                    os.close();
            } catch(Exception ex) {
                Log.w("MicroNative", "closing output stream exeption in new micro: " + ex.getMessage());
            }
            if(urlConnection != null)
                urlConnection.disconnect();
        }

        return new Pair<>(status,responseString);
    }

    /**
     * Joins the lines with the line breaks dropped, decoding with the default charset; on a read
     * error it returns whatever text was read so far.
     */
    private static String ReadStream(InputStream isResponse) {

        StringBuffer stringBuffer = new StringBuffer();
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(isResponse));
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuffer.append(line);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return stringBuffer.toString();
    }

    /**
     * Valid JSON without a "status" key also throws JSONException, so the whole response text is
     * returned instead.
     */
    private static String ParseResponse(String response) {
        if(null == response || response.equals(""))
            return "";
        try {
            JSONObject jObject = new JSONObject(response);
            return jObject.getString("status");
        } catch (JSONException e) {
            return response;
        }
    }
}
