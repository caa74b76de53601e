package lt.aldeto.libraries.marketapi.core.alarms;

import android.util.Log;

import lt.aldeto.libraries.marketapi.database.models.ModelAlert;
import lt.aldeto.libraries.marketapi.helpers.NumberParser;

/**
 * Evaluate alarms aka alerts and produce notifications for those that meet targets.
 *
 */
public class AlarmEvaluator {
    private static final String logTag = AlarmEvaluator.class.getSimpleName();

    /**
     * Returns null when the alert is still suppressed, nothing moved, either price is null, or no
     * rule of its condition matched. now must be non-null whenever the alert has a triggered time.
     */
    public ModelMarketNotification evaluate(ModelAlert alert, Double lastPrice, Double lastChange, Double prevPrice, Double prevChange, Long now) {
        ModelMarketNotification notification = null;

        // While the stored triggered time is later than now, the alert produces nothing.
        if (alert.getTriggeredTime() != null && alert.getTriggeredTime().compareTo(now) > 0) {
            // this alert triggered trigger time is in the future
            return notification;
        }

        if (NumberParser.areEqual(lastChange, prevChange) && NumberParser.areEqual(lastPrice, prevPrice)) {
            // nothing changed since the previous check
            return notification;
        }

        // Both prices are required here. The condition rules also unbox lastChange, and some
        // unbox prevChange, so those must be non-null too.
        if (prevPrice != null && lastPrice != null) {
            // the alert type decides which crossing or change fires a notification
            switch (alert.getCondition()) {
                // Only the first matching crossing fires: falling through the min (4), falling
                // through the max (3), rising through the max (1), rising through the min (2).
                // Example: interval 90 to 110, previous 115, now 105 gives type 3.
                case 1:
                    if (prevPrice > alert.getIntervalMin() && lastPrice <= alert.getIntervalMin()) {
                        notification = createNotification(alert, 4, lastPrice, lastChange, prevPrice, prevChange);
                    } else if (prevPrice > alert.getIntervalMax() && lastPrice <= alert.getIntervalMax()) {
                        notification = createNotification(alert, 3, lastPrice, lastChange, prevPrice, prevChange);
                    } else if (prevPrice < alert.getIntervalMax() && lastPrice >= alert.getIntervalMax()) {
                        notification = createNotification(alert, 1, lastPrice, lastChange, prevPrice, prevChange);
                    } else if (prevPrice < alert.getIntervalMin() && lastPrice >= alert.getIntervalMin()) {
                        notification = createNotification(alert, 2, lastPrice, lastChange, prevPrice, prevChange);
                    }
                    break;
                case 2:
                    // Fires when the absolute change reaches the target, and a change of exactly
                    // 0 fires nothing. Example: target 5 and change -6.2 give type 6.
                    if (Math.abs(lastChange) >= alert.getTargetPrice()) {
                        if (lastChange > 0) {
                            notification = createNotification(alert, 5, lastPrice, lastChange, prevPrice, prevChange);
                        } else if (lastChange < 0) {
                            notification = createNotification(alert, 6, lastPrice, lastChange, prevPrice, prevChange);
                        }
                    }
                    break;
                case 3:
                    // Fires only when the change and the previous change point in opposite
                    // directions, or the previous change is zero.
                    if (lastChange > 0 && prevChange <= 0) {
                        notification = createNotification(alert, 7, lastPrice, lastChange, prevPrice, prevChange);
                    } else if (lastChange < 0 && prevChange >= 0) {
                        notification = createNotification(alert, 8, lastPrice, lastChange, prevPrice, prevChange);
                    }
                    break;
                case 4:
                    if (lastChange > 0) {
                        notification = createNotification(alert, 7, lastPrice, lastChange, prevPrice, prevChange);
                    } else if (lastChange < 0) {
                        notification = createNotification(alert, 8, lastPrice, lastChange, prevPrice, prevChange);
                    }
                    break;
                case 6:
                    if (lastChange > 0) {
                        notification = createNotification(alert, 7, lastPrice, lastChange, prevPrice, prevChange);
                    } else if (lastChange < 0 && prevChange >= 0) {
                        notification = createNotification(alert, 8, lastPrice, lastChange, prevPrice, prevChange);
                    }
                    break;
                case 5:
                    if (lastChange > 0 && prevChange <= 0) {
                        notification = createNotification(alert, 7, lastPrice, lastChange, prevPrice, prevChange);
                    } else if (lastChange < 0) {
                        notification = createNotification(alert, 8, lastPrice, lastChange, prevPrice, prevChange);
                    }
                    break;
                // Any condition outside 1 to 6 is rejected with an exception, not skipped.
                default:
                    throw new IllegalArgumentException("Alert of this type doesn't exist " +
                            " you given alert with type: " + alert.getCondition());
            }
        } else {
            // Missing prices are only logged, and the method still returns null.
            if (lastPrice == null) {
                Log.w(logTag, "Alert " + alert.getSymbol() + "Check is unavailable since lastPrice is null");
            }
            if (prevPrice == null) {
                Log.w(logTag, "Alert " + alert.getSymbol() + "Check is unavailable since oldLastPrice is null");
            }
        }

        return notification;
    }

    protected ModelMarketNotification createNotification(ModelAlert alert, int type, Double lastPrice, Double lastChange, Double prevPrice, Double prevChange) {
        ModelMarketNotification notification = new ModelMarketNotification();
        notification.setAlert(alert);
        notification.setType(type);
        notification.setLastPrice(lastPrice);
        notification.setPercent(lastChange);
        notification.setOldPrice(prevPrice);
        notification.setChange(prevChange);
        return notification;
    }
}
