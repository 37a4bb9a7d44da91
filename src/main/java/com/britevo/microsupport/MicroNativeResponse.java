/*
 * Holds a numeric code together with the "status" and "message" strings read from a JSON body,
 * which the constructor parses once. A null, empty or unparsable body becomes an empty JSONObject,
 * so each getter returns an empty string rather than null, and toString joins all three values for
 * logging.
 */
package com.britevo.microsupport;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class MicroNativeResponse {
    private int code;
    private String status;
    private String errorMessage;

    public MicroNativeResponse(int code, String body) {
        this.code = code;
        JSONObject parsedBody = tryParseBody(body);
        status = tryGetInfoFromBody(parsedBody, "status");
        errorMessage = tryGetInfoFromBody(parsedBody, "message");
    }

    public int getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "code: " + code + " status: " + status + " error message: " + errorMessage;
    }

    /**
     * Returns "" when the field is absent or getString throws, and the failure is only logged, so
     * callers cannot tell a missing field from an empty one.
     */
    private String tryGetInfoFromBody(JSONObject body, String fieldName) {
        String res = "";
        try {
            if (body.has(fieldName)) {
                res = body.getString(fieldName);
            }
        } catch (Exception e) {
            Log.e("MicroNative", "tryGetInfoFromBody: error message: " + e.getMessage());
        }
        return res;
    }

    private JSONObject tryParseBody(String body) {
        if (body == null || body.isEmpty()) {
            return new JSONObject();
        }
        try {
            return new JSONObject(body);
        } catch (JSONException e) {
            Log.e("MicroNative","tryParseBody: parsing failed! Error message: " + e.getMessage());
        }
        return new JSONObject();
    }
}
