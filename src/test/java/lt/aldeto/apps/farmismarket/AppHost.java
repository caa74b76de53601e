package lt.aldeto.apps.farmismarket;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lt.aldeto.libraries.marketapi.services.GraphRefreshService;
import lt.aldeto.libraries.marketapi.services.MarketRefreshService;
import lt.aldeto.libraries.marketapi.services.MarketServiceConnection;

/**
 * Does the part of Android that Robolectric leaves out: the app's services are created once and
 * their binders handed to the connections that bind them, the intents they are started with are
 * run, and started activities are opened in turn, with the main looper running and background
 * work awaited.
 */
public class AppHost {

    public final Application app = RuntimeEnvironment.getApplication();
    protected final Map<Class<?>, Service> services = new HashMap<>();
    protected int startId;

    /** The intents of the services the app started, in order. */
    public final List<Intent> startedServices = new ArrayList<>();

    /** The connections the service binders were handed to, while they stay bound. */
    protected final Set<ServiceConnection> connected = new HashSet<>();

    public AppHost() {
        // As on a device, an unbind doesn't call onServiceDisconnected.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        for (Class<? extends Service> type : new Class[]{MarketRefreshService.class, GraphRefreshService.class}) {
            services.put(type, Robolectric.buildService(type).create().get());
            // Keeps the binds out of the started services; run() connects them.
            shadowOf(app).declareComponentUnbindable(new ComponentName(app, type));
        }
    }

    /** Runs the main looper and the services started meanwhile until the time is up. */
    @SuppressWarnings("unchecked")
    public void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            List<ServiceConnection> bound = shadowOf(app).getBoundServiceConnections();
            connected.retainAll(bound);
            for (ServiceConnection connection : bound) {
                if (connected.add(connection)) {
                    Class<?> type = connection instanceof MarketServiceConnection ? MarketRefreshService.class : GraphRefreshService.class;
                    connection.onServiceConnected(new ComponentName(app, type), services.get(type).onBind(new Intent(app, type)));
                }
            }
            Intent started;
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                startedServices.add(started);
                Service service = services.get(classOf(started));
                if (service != null) {
                    service.onStartCommand(started, 0, ++startId);
                } else if (IntentService.class.isAssignableFrom(classOf(started))) {
                    Robolectric.buildIntentService((Class<? extends IntentService>) classOf(started), started).create().handleIntent();
                }
            }
            pause(20);
        } while (System.currentTimeMillis() < end);
    }

    /** Opens the activity of the intent and runs it for the time given. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T open(Intent intent, long millis) {
        T activity = (T) Robolectric.buildActivity((Class<T>) classOf(intent), intent).setup().get();
        run(millis);
        return activity;
    }

    /** The intent of the next activity the app started, or null. */
    public Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** The dialog a fragment of the activity shows, or null. */
    public static Dialog dialogOf(Activity activity) {
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                    return ((DialogFragment) fragment).getDialog();
                }
            }
        }
        return null;
    }

    /** The texts of the shown text views, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Draws the view into target/screens/name.png. */
    public static File screenshot(View view, String name) throws Exception {
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
