/*
 * Shared constant arrays: two vibration patterns in the delay, on, off, on millisecond form that
 * setVibrate takes, and the flag-id sets that the config and the dispatcher apply to delivery
 * flags.
 */
package lt.aldeto.libraries.notificationcontroller;

import lt.aldeto.libraries.notificationcontroller.utils.helpers.DrawableInserter;

public final class NotificationDefaults {
    public static final long[] VIBRATION_PATTERN_DEFAULT = {0, 1000, 500, 1000};
    public static final long[] VIBRATION_PATTERN_SHORT = {0, 400, 200, 400};

    public static final int[] EMPTY_IDS = new int[0];
    public static final int[] PRIMARY_CATEGORY_IDS = DrawableInserter.append(EMPTY_IDS, 10, 12);
    public static final int[] SECONDARY_CATEGORY_IDS = DrawableInserter.append(EMPTY_IDS, 10, 11);
    public static final int[] DEFAULT_FLAG_IDS = {1, 6};
    public static final int[] DISMISS_FLAG_IDS = {5, 6};
}
