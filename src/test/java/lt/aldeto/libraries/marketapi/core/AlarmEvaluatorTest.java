/*
 * Checks AlarmEvaluator.evaluate against one alert template. fired builds an alert with the given
 * condition, an interval of 90 to 110 and a target of 5, then reduces the returned notification to
 * its type, or 0 when there is none. Each case passes a new and an old price and change, with a
 * current time of 1000. The expected type shows which limit or direction the move from old to new
 * should report.
 */
package lt.aldeto.libraries.marketapi.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lt.aldeto.libraries.marketapi.core.alarms.AlarmEvaluator;
import lt.aldeto.libraries.marketapi.core.alarms.ModelMarketNotification;
import lt.aldeto.libraries.marketapi.database.models.ModelAlert;

@RunWith(RobolectricTestRunner.class)
public class AlarmEvaluatorTest {

    private final AlarmEvaluator evaluator = new AlarmEvaluator();

    /** The notification type the alert fires with, or 0 when it fires none. */
    private int fired(int condition, Double price, Double change, Double oldPrice, Double oldChange) {
        ModelAlert alert = new ModelAlert();
        alert.setCondition(condition);
        alert.setIntervalMin(90.0);
        alert.setIntervalMax(110.0);
        alert.setTargetPrice(5.0);
        // 1000L is the evaluation time; alerts built here leave their triggered time unset, unlike
        // the suppressed case further down.
        ModelMarketNotification notification = evaluator.evaluate(alert, price, change, oldPrice, oldChange, 1000L);
        return notification == null ? 0 : notification.getType();
    }

    @Test
    public void intervalAlertFiresOnTheCrossedLimit() {
        // Falling from 115 to 105 passes back under the maximum (3), and 95 to 85 drops under the
        // minimum (4). Rising from 85 to 95 passes the minimum (2), and 105 to 115 passes the
        // maximum (1). Moving from 98 to 100 stays inside and fires nothing.
        assertEquals(3, fired(1, 105.0, -10.0, 115.0, 1.0));
        assertEquals(4, fired(1, 85.0, -10.0, 95.0, 1.0));
        assertEquals(2, fired(1, 95.0, 10.0, 85.0, 1.0));
        assertEquals(1, fired(1, 115.0, 10.0, 105.0, 1.0));
        assertEquals(0, fired(1, 100.0, 2.0, 98.0, 1.0));
    }

    @Test
    public void jumpAlertFiresFromTheTargetOnly() {
        // With a target of 5, moves of +6 and -6.2 from 100 fire the up (5) and down (6) types,
        // while a move of 4 stays quiet.
        assertEquals(5, fired(2, 106.0, 6.0, 100.0, 1.0));
        assertEquals(6, fired(2, 94.0, -6.2, 100.0, 1.0));
        assertEquals(0, fired(2, 104.0, 4.0, 100.0, 1.0));
    }

    @Test
    public void changeAlertsFollowTheirDirections() {
        // Under condition 4 a change turning from 2 to 1 or -1 fires 7 or 8. Condition 3 fires 7
        // only when the old change was negative. Condition 5 reports the fall, and condition 6
        // stays quiet going from -2 to -1.
        assertEquals(7, fired(4, 101.0, 1.0, 100.0, 2.0));
        assertEquals(8, fired(4, 99.0, -1.0, 100.0, 2.0));
        assertEquals(7, fired(3, 101.0, 1.0, 100.0, -2.0));
        assertEquals(0, fired(3, 101.0, 1.0, 100.0, 2.0));
        assertEquals(8, fired(5, 99.0, -1.0, 100.0, 2.0));
        assertEquals(0, fired(6, 99.0, -1.0, 100.0, -2.0));
    }

    @Test
    public void nothingFiresWithoutAMoveAPriceOrWhileSuppressed() {
        // An unchanged price and change, or a missing old price, give no notification.
        assertEquals(0, fired(1, 115.0, 10.0, 115.0, 10.0));
        assertEquals(0, fired(1, 115.0, 10.0, null, 1.0));
        ModelAlert alert = new ModelAlert();
        alert.setCondition(4);
        // A triggered time of 2000, later than the evaluation time of 1000, makes evaluate return
        // null.
        alert.setTriggeredTime(2000L);
        assertNull(evaluator.evaluate(alert, 101.0, 1.0, 100.0, 2.0, 1000L));
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownConditionIsRejected() {
        // Condition 7 lies outside the conditions exercised above and must throw
        // IllegalArgumentException.
        fired(7, 101.0, 1.0, 100.0, 2.0);
    }
}
