/*
 * Stand-in for the OneSignal push SDK (3.x public names), which is not served. A push arrives as
 * an intent whose extra "json_payload" holds the push as JSON, with its additional data under
 * "custom". Returning false from onNotificationProcessing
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
            result.payload.additionalData = json.optJSONObject("custom");
            onNotificationProcessing(result);
        } catch (JSONException e) {
            Log.e("OneSignal", "bad push payload", e);
        }
    }
}
