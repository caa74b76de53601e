/*
 * Stand-in for the OneSignal push SDK (3.x public names), which is not served: what a push carries.
 */
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    public JSONObject additionalData;
}
