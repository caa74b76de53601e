package lt.aldeto.libraries.marketapi.core;

import android.content.Context;
import android.content.Intent;

/**
 * Wraps a context and sends each intent as a broadcast to this app.
 */
public class BroadcastSender {

    protected Context context;

    public BroadcastSender(Context context) {
        this.context = context;
    }

    public void broadcast(Intent intent) {
        // Limited to this app, so its manifest receivers get it.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
