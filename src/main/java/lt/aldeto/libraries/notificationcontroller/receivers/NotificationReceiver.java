/*
 * Receives broadcasts for opening a notification, deleting it, and opening a group summary. It
 * hands each one to the dispatcher on a background thread owned by the receiver. onReceive only
 * matches the action and posts a task; the dispatcher is created lazily on the first task and
 * reused afterwards.
 */
package lt.aldeto.libraries.notificationcontroller.receivers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import lt.aldeto.libraries.notificationcontroller.NotificationDispatcher;

public class NotificationReceiver extends WakefulBroadcastReceiver {
  public final static String logTag = NotificationReceiver.class.getSimpleName();

  /**
   * Lazily created by getController and shared by all later posted tasks.
   */
  protected NotificationDispatcher controller;

  protected String handlerThreadName = "notificationHandlerThread";

  protected Handler handler;

  protected IntentFilter intentFilter = new IntentFilter();

  public NotificationReceiver() {
    intentFilter.addAction("lt.aldeto.libraries.notificationcontroller.notification.OPEN");
    intentFilter.addAction("lt.aldeto.libraries.notificationcontroller.notification.DELETE");
    intentFilter.addAction("lt.aldeto.libraries.notificationcontroller.notification.SUMMARY_OPEN");

    // Each receiver instance starts its own thread, so posted tasks run off the main thread, one
    // at a time, in the order they were posted.
    HandlerThread thread = new HandlerThread(handlerThreadName);
    thread.start();
    Looper looper = thread.getLooper();
    handler = new Handler(looper);
  }

  @Override
  public void onReceive(final Context context, final Intent intent) {
    Log.i(logTag, "Received a broadcast. Handling notification changes...");

    String action = intent.getAction();

    // Matching ignores case, and the three checks are independent; since the action strings
    // differ, at most one task is posted per broadcast.
    if (action.equalsIgnoreCase("lt.aldeto.libraries.notificationcontroller.notification.OPEN")) {
      handler.post(new Runnable() {
        public void run() {
          // The original intent is passed unchanged, so the dispatcher reads its extras directly.
          getController(context).handleOpenEvent(intent);
        }
      });
    }

    if (action.equalsIgnoreCase("lt.aldeto.libraries.notificationcontroller.notification.DELETE")) {
      handler.post(new Runnable() {
        public void run() {
          getController(context).handleDeleteEvent(intent);
        }
      });
    }

    // For group summary notifications
    if (action.equalsIgnoreCase(
        "lt.aldeto.libraries.notificationcontroller.notification.SUMMARY_OPEN")) {
      handler.post(new Runnable() {
        public void run() {
          getController(context).handleSummaryOpenEvent(intent);
        }
      });
    }
  }

  /**
   * The dispatcher is built from the context of the first handled event, and later events reuse it
   * whatever context they bring.
   */
  protected NotificationDispatcher getController(Context context) {
    if (controller == null) controller = NotificationDispatcher.create(context);

    return controller;
  }
}
