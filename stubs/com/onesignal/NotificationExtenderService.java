/*
 * Stand-in for the OneSignal push SDK (3.x public names), which is not served. A push arrives as
 * an intent whose extra "json_payload" holds the push as JSON: "notificationID", "title", "alert"
 * (the body) and "custom" (the additional data). Returning false from onNotificationProcessing
 * would let the SDK show the push itself, which this stand-in does not do.
 */
package com.onesignal;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NotificationExtenderService extends IntentService {

    public NotificationExtenderService() {
        super("NotificationExtenderService");
    }

    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult notification);

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || intent.getStringExtra("json_payload") == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(intent.getStringExtra("json_payload"));
            OSNotificationReceivedResult result = new OSNotificationReceivedResult();
            result.payload = new OSNotificationPayload();
            result.payload.notificationID = json.optString("notificationID", null);
            result.payload.title = json.optString("title", null);
            result.payload.body = json.optString("alert", null);
            result.payload.additionalData = json.optJSONObject("custom");
            onNotificationProcessing(result);
        } catch (JSONException e) {
            Log.e("OneSignal", "bad push payload", e);
        }
    }
}
