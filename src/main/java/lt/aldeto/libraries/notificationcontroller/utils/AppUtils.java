package lt.aldeto.libraries.notificationcontroller.utils;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.CheckResult;
import android.util.Log;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;
import java.util.UUID;

public final class AppUtils {
  public static final String logTag = AppUtils.class.getSimpleName();

  /**
   * <p>Returns the absolute value of a random integer taken from a "SHA1PRNG"
   * {@link java.security.SecureRandom} or, if that is unavailable, from a
   * {@link java.util.Random} seeded with a random UUID.</p>
   *
   * @return Randomly generated integer instance.
   */
  @CheckResult
  public static int randomId() {
    Random random;

    try {
      random = SecureRandom.getInstance("SHA1PRNG");
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();

      Log.e(logTag, "Failed to instantiate a SecureRandom generator! Reverting to insecure " +
          "Random...");

      // Fallback seeded from 64 random bits of a UUID.
      random = new Random(UUID.randomUUID().getMostSignificantBits());
    }

    // Can return 0, and Math.abs leaves Integer.MIN_VALUE negative, so the result is not strictly
    // positive.
    return Math.abs(random.nextInt());
  }

  /**
   * <p>This is for convenience. Do note that the {@code toRet} flags might end up unexpectedly in
   * certain circumstances.</p>
   *
   * @param context Context object reference.
   *
   * @return Provide application launch activity {@link Intent} object.
   *
   * @throws NullPointerException Throws if no application launching Intent is found.
   */
  public static Intent getLaunchIntent(Context context) {
    // Null when the package has no launch activity; the next call then throws
    // NullPointerException.
    Intent toRet = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());

    // Clear any existing task before the activity is started
    toRet.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

    // Start the activity in a new task
    toRet.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    return toRet;
  }

  /**
   * <p>Starts the application's launch activity in a cleared, new task.</p>
   *
   * @param context Context object reference.
   *
   * @throws NullPointerException Throws if no application launching Intent is found.
   */
  public static void startLaunchActivity(Context context) {
    // NEW_TASK lets this start from a non-Activity context such as a receiver.
    context.startActivity(getLaunchIntent(context));
  }
}
