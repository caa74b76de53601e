/*
 * Holds the fixed settings that NotificationDispatcher reads: the handler thread name, the
 * fallback open Intent, the limit model and flag ids used when the store is full, the two overflow
 * switches, the repost delay and two vibration patterns. Values reach a config only through
 * ConfigBuilder. Its constructor fills every field with defaults before any setter can run, and
 * build hands the builder to the protected constructor, which reads its fields one by one. Once
 * built, a config has no setters, so a different setting needs a new builder and a new config.
 */
package lt.aldeto.libraries.notificationcontroller;

import android.content.Intent;

import lt.aldeto.libraries.notificationcontroller.data.models.BaseLimitNotificationModel;
import lt.aldeto.libraries.notificationcontroller.data.models.LimitNotificationModel;

public class NotificationControllerConfig {
    public static final String TAG = NotificationControllerConfig.class.getSimpleName();

    public static ConfigBuilder newBuilder() {
        return new ConfigBuilder();
    }

    /**
     * Same result as an unmodified builder; NotificationDispatcher.getConfig falls back to this
     * when no config was given to it.
     */
    public static NotificationControllerConfig createDefault() {
        return new ConfigBuilder()
                .build();
    }
    

    // Global values
    private final String threadName;
    private final Intent openIntent;
    private final BaseLimitNotificationModel limitModel;
    /**
     * Flag ids merged into a notification's delivery flags when the stored count has reached
     * maxDeliverable; the default set includes 5, which keeps the notification from being
     * displayed.
     */
    private final int[] flagIds;

    // Overflow values
    private final int maxDeliverable;
    /**
     * When true, an overflowing delivery passes the count taken before its insert to the limit
     * model and then registers that model.
     */
    private final boolean trimOverflow;
    /**
     * When true, an overflowing delivery cancels from the tray every stored notification that
     * lacks flag 2.
     */
    private final boolean cancelOverflow;

    // Scheduled re-delivering values
    private final int repostDelay;

    // Vibration values
    private final long[] vibrationPattern;
    /**
     * Chosen instead of vibrationPattern for notifications that carry delivery flag 12.
     */
    private final long[] shortVibrationPattern;

    /**
     * Arrays and the limit model are assigned by reference, so the config shares them with the
     * builder and, for defaults, with NotificationDefaults; changing an element later changes it
     * for every holder.
     */
    protected NotificationControllerConfig(ConfigBuilder builder) {
        this.threadName = builder.threadName;
        this.openIntent = builder.openIntent;
        this.limitModel = builder.limitModel;
        this.flagIds = builder.flagIds;

        this.maxDeliverable = builder.maxDeliverable;
        this.trimOverflow = builder.trimOverflow;
        this.cancelOverflow = builder.cancelOverflow;

        this.repostDelay = builder.repostDelay;
        this.vibrationPattern = builder.vibrationPattern;
        this.shortVibrationPattern = builder.shortVibrationPattern;
    }

    public String getThreadName() {
        return this.threadName;
    }

    public Intent getOpenIntent() {
        return this.openIntent;
    }

    public BaseLimitNotificationModel getLimitModel() {
        return this.limitModel;
    }

    public int[] getFlagIds() {
        return this.flagIds;
    }


    public int getMaxDeliverable() {
        return this.maxDeliverable;
    }

    public boolean isTrimOverflow() {
        return this.trimOverflow;
    }

    public boolean isCancelOverflow() {
        return this.cancelOverflow;
    }


    public int getRepostDelay() {
        return this.repostDelay;
    }


    public long[] getVibrationPattern() {
        return this.vibrationPattern;
    }

    public long[] getShortVibrationPattern() {
        return this.shortVibrationPattern;
    }



    public static class ConfigBuilder {
        public static final String TAG = ConfigBuilder.class.getSimpleName();

        // Global values
        protected String threadName;
        protected Intent openIntent;
        protected BaseLimitNotificationModel limitModel;
        protected int[] flagIds;

        // Overflow values
        protected int maxDeliverable;
        protected boolean trimOverflow;
        protected boolean cancelOverflow;

        // Scheduled re-delivering values
        protected int repostDelay;

        // Vibration values
        protected long[] vibrationPattern;
        protected long[] shortVibrationPattern;


        /**
         * Defaults are applied first. Only openIntent, maxDeliverable and flagIds have setters here, and the other
         * fields are protected for subclasses.
         */
        public ConfigBuilder() {
            applyDefaults();
        }

        private void applyDefaults() {
            threadName = "notificationControllerHandlerThread";
            openIntent = null;
            limitModel = new LimitNotificationModel();
            // The default flag ids are the dismiss set, so a notification that overflows is still
            // stored but is not shown.
            flagIds = NotificationDefaults.DISMISS_FLAG_IDS;

            // Overflow handling starts once 50 notifications are already stored; the 50th insert
            // itself is still normal.
            maxDeliverable = 50;
            trimOverflow = true;
            cancelOverflow = true;

            // 10 * 1000 = 10000 ms, passed unchanged to Handler.postDelayed for the group summary.
            repostDelay = 10 * 1000;
            vibrationPattern = NotificationDefaults.VIBRATION_PATTERN_DEFAULT;
            shortVibrationPattern = NotificationDefaults.VIBRATION_PATTERN_SHORT;
        }

        public NotificationControllerConfig build() {
            return new NotificationControllerConfig(this);
        }

        public ConfigBuilder setOpenIntent(Intent openIntent) {
            this.openIntent = openIntent;
            return this;
        }

        public ConfigBuilder setMaxDeliverable(int maxDeliverable) {
            this.maxDeliverable = maxDeliverable;
            return this;
        }

        public ConfigBuilder setFlagIds(int[] flagIds) {
            this.flagIds = flagIds;
            return this;
        }

        /**
         * Varargs form: withFlagIds(1, 6) stores a new two-element array, and a call with no
         * arguments stores an empty array.
         */
        public ConfigBuilder withFlagIds(int... flagIds) {
            return setFlagIds(flagIds);
        }
    }
}
