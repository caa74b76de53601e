/*
 * Stand-in for the OneSignal push SDK (3.x public names), which is not served: a received push.
 */
package com.onesignal;

public class OSNotificationReceivedResult {
    public OSNotificationPayload payload;
}
