/*
 * Carries notification update events between parts of the app as broadcasts. notifyDelivered sends
 * a delivery event with notification IDs, and a registered instance decodes the event type and ID
 * array from such broadcasts and passes them to its single listener. Without a listener, events
 * are dropped.
 */
package lt.aldeto.libraries.notificationcontroller.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

public class NotificationUpdateReceiver extends BroadcastReceiver {
  public final static String logTag = NotificationUpdateReceiver.class.getSimpleName();

  public final static String ACTION_DELIVERED = "lt.aldeto.libraries.notificationcontroller.notification.DELIVERED";

  public final static String ACTION_DATABASE_MODIFIED = "lt.aldeto.libraries.notificationcontroller.notification.DATABASE_MODIFIED";

  /**
   * Extra key for the UpdateType, stored as a Serializable enum.
   */
  public final static String KEY_NOTIFICATION_UPDATE_EVENT_TYPE = "key_notification_update_event_type";

  public final static String KEY_NOTIFICATION_IDS = "key_notification_ids";

  public enum UpdateType {
    DELIVERY,
    DATABASE_INSERT,
    DATABASE_UPDATE,
    DATABASE_DELETE
  }

  public interface UpdateListener {
    void onUpdate(UpdateType event, int[] ids);
  }

  /**
   * Only one listener is kept; setListener replaces the previous one.
   */
  private UpdateListener listener;

  private final IntentFilter filter = new IntentFilter();

  public NotificationUpdateReceiver() {
    this.filter.addAction(ACTION_DELIVERED);
    this.filter.addAction(ACTION_DATABASE_MODIFIED);
  }

  public void setListener(UpdateListener listener) {
    this.listener = listener;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    Log.v(logTag, "Received a new broadcast. Action name: " + intent.getAction());

    // Action is re-checked here, so broadcasts with any other action are ignored even if
    // delivered.
    if (intent.getAction().equals(ACTION_DELIVERED) || intent.getAction()
        .equals(ACTION_DATABASE_MODIFIED)) {
      // Null when the sender set no type; the listener then receives a null event.
      UpdateType type =
          (UpdateType) intent.getSerializableExtra(KEY_NOTIFICATION_UPDATE_EVENT_TYPE);
      int[] ids = intent.getIntArrayExtra(KEY_NOTIFICATION_IDS);

      if (listener != null) {
        // Missing IDs become an empty array, so listeners never get null ids.
        if (ids == null) {ids = new int[0];}
        listener.onUpdate(type, ids);
      }
    }
  }

  /**
   * With no IDs passed, the varargs array is empty, so an empty array is sent and not null.
   */
  public static void notifyDelivered(Context context, int... ids) {
    Intent intent = new Intent(ACTION_DELIVERED);
    intent.putExtra(KEY_NOTIFICATION_UPDATE_EVENT_TYPE, UpdateType.DELIVERY);
    intent.putExtra(KEY_NOTIFICATION_IDS, ids);

    // Sent as a regular broadcast to every matching registered receiver, including instances of
    // this class.
    context.sendBroadcast(intent);
  }
}
