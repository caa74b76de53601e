package lt.aldeto.libraries.marketapi.core;

import android.content.Context;
import android.content.Intent;

/**
 * Wraps a context and sends each intent as a global broadcast.
 */
public class BroadcastSender {

    protected Context context;

    public BroadcastSender(Context context) {
        this.context = context;
    }

    public void broadcast(Intent intent) {
        context.sendBroadcast(intent);
    }
}
