/*
 * Computes and draws x axis labels for charts whose x values stand for dates. computeAxisValues
 * picks evenly spaced tick values and stores them in the axis entries. drawLabels then turns each
 * visible entry into text through the axis formatter, whose output must be epoch milliseconds as a
 * decimal string or empty. A label shows the day number, shows month and day when the month
 * changes from the previous visible label, and the first entry also gets a month name at the left
 * edge. The shared date formats use the default locale.
 */
package lt.aldeto.libraries.marketui.utils;

import android.graphics.Canvas;
import android.text.TextUtils;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateAxisRenderer extends XAxisRenderer {

    /**
     * Null turns off the step-of-one fallback in computeAxisValues.
     */
    protected Double minimumInterval = null;

    protected SimpleDateFormat dayFormat = new SimpleDateFormat("dd", Locale.getDefault());
    protected SimpleDateFormat monthFormat = new SimpleDateFormat("MMM", Locale.getDefault());
    protected SimpleDateFormat monthDayFormat = new SimpleDateFormat("MMM dd", Locale.getDefault());

    public DateAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis,
                            Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }

    @Override
    protected void computeAxisValues(float min, float max) {

        int labelCount = mAxis.getLabelCount();
        double range = Math.abs(max - min);
        // No requested labels, or min equal to max, leaves zero entries so nothing is drawn.
        if (labelCount == 0 || range <= 0) {
            mAxis.mEntries = new float[]{};
            mAxis.mEntryCount = 0;
            return;
        }

        // Find out how much spacing between axis values
        double rawInterval = range / labelCount;
        // Example: range 29 over 6 labels gives 4.83, which rounds to one significant digit, 5.
        double interval = Utils.roundToNextSignificant(rawInterval);

        // Below the minimum interval, fall back to a step of one
        if (minimumInterval != null && interval < minimumInterval) {
            interval = 1.0;
        }

        // Granularity is checked after the fallback, so it can still raise a step of one.
        if (mAxis.isGranularityEnabled())
            if (interval < mAxis.getGranularity())
                interval = mAxis.getGranularity();

        // Normalize interval
        double intervalMagnitude = Utils.roundToNextSignificant(Math.pow(10, (int) Math.log10(interval)));
        // Example: a step of 7 has magnitude 1 and digit 7, which is above 5, so the step becomes
        // 10; a step of 5 is kept.
        int intervalSigDigit = (int) (interval / intervalMagnitude);
        if (intervalSigDigit > 5) {
            // Round up to the next order of magnitude
            interval = Math.floor(10 * intervalMagnitude);
        }

        boolean centeringEnabled = mAxis.isCenterAxisLabelsEnabled();
        int n = centeringEnabled ? 1 : 0;

        // force label count
        if (mAxis.isForceLabelsEnabled()) {

            // Forced mode spreads labelCount entries evenly from min to max inclusive, ignoring
            // the rounded step, which still sets the decimals below.
            float step = (float) range / (float) (labelCount - 1);
            mAxis.mEntryCount = labelCount;

            if (mAxis.mEntries.length < labelCount) {
                // Ensure stops contains at least numStops elements.
                mAxis.mEntries = new float[labelCount];
            }

            float v = min;

            for (int i = 0; i < labelCount; i++) {
                mAxis.mEntries[i] = v;
                v += step;
            }

            n = labelCount;
        } else {

            // The first tick is the smallest multiple of the step at or above min, and the last is
            // the largest at or below max; nextUp keeps rounding from dropping the last one.
            // Example: 0 to 29 with step 5 gives 0, 5, … 25, six entries.
            double first = interval == 0.0 ? 0.0 : Math.ceil(min / interval) * interval;
            // With centering, 0 to 29 at step 5 counts -5 through 25, seven values, plus the one
            // preset in n, giving eight entries from -5 to 30.
            if (centeringEnabled) {
                first -= interval;
            }

            double last = interval == 0.0 ? 0.0 : Utils.nextUp(Math.floor(max / interval) * interval);

            double f;
            int i;
            if (interval != 0.0) {
                for (f = first; f <= last; f += interval) {
                    ++n;
                }
            }

            mAxis.mEntryCount = n;
            // The array only grows, so mEntryCount, not its length, says how many values are
            // valid.
            if (mAxis.mEntries.length < n) {
                mAxis.mEntries = new float[n];
            }

            for (f = first, i = 0; i < n; f += interval) {
                if (f == 0.0) // Fix for negative zero case (Where value == -0.0, and 0.0 == -0.0)
                    f = 0.0;
                mAxis.mEntries[i] = (float) f;

                ++i;
            }
        }

        // set decimals
        if (interval < 1) {
            // Decimals follow the step: 0.5 gives 1, 0.05 gives 2.
            mAxis.mDecimals = (int) Math.ceil(-Math.log10(interval));
        } else {
            mAxis.mDecimals = 0;
        }

        if (centeringEnabled) {

            if (mAxis.mCenteredEntries.length < n) {
                // Ensure stops contains at least numStops elements.
                mAxis.mCenteredEntries = new float[n];
            }

            // Half the gap between the first two entries puts each centered value midway between
            // ticks, for example 2.5 and 7.5 for step 5.
            float offset = (mAxis.mEntries[1] - mAxis.mEntries[0]) / 2f;

            for (int i = 0; i < n; i++) {
                mAxis.mCenteredEntries[i] = mAxis.mEntries[i] + offset;
            }
        }
        computeSize();
    }

    @Override
    protected void drawLabels(Canvas c, float fixedPosition, MPPointF pts) {
        // Holds the label rotation angle, passed through to every drawLabel call.
        float labelHeight = mXAxis.getLabelRotationAngle();

        boolean centeringEnabled = mXAxis.isCenterAxisLabelsEnabled();

        // Pairs of x and y for the transformer; only the x slots are filled.
        float[] positions = new float[mXAxis.mEntryCount * 2];

        for (int i = 0; i < positions.length; i += 2) {
            // only fill x values
            if (centeringEnabled) {
                positions[i] = mXAxis.mCenteredEntries[i / 2];
            } else {
                positions[i] = mXAxis.mEntries[i / 2];
            }
        }

        mTrans.pointValuesToPixel(positions);

        Calendar calendar = Calendar.getInstance();

        // -1 means no visible label has been seen yet, so the first visible label shows the day
        // only.
        int previousMonth = -1;

        for (int i = 0; i < positions.length; i += 2) {

            float xPos = positions[i];

            if (mViewPortHandler.isInBoundsX(xPos)) {

                long millis = 0;

                // The formatter always gets the uncentered entry, even when centering moves where
                // it is drawn.
                String label = mXAxis.getValueFormatter().getFormattedValue(mXAxis.mEntries[i / 2], mXAxis);

                // Labels hold epoch millis; show the day, or month and day when the month changes
                if (!TextUtils.isEmpty(label)) {

                    // The month comes from a Calendar in the default time zone. Example: Jan 30,
                    // Jan 31, Feb 01 draw as 30, 31, Feb 01. An empty label keeps millis at 0 and
                    // is drawn empty.
                    millis = Long.parseLong(label);

                    calendar.setTimeInMillis(millis);

                    int month = calendar.get(Calendar.MONTH);

                    if (previousMonth != month && previousMonth != -1) {
                        label = monthDayFormat.format(millis);
                    } else {
                        label = dayFormat.format(millis);
                    }

                    previousMonth = month;
                }

                float offset = 0;

                if (millis != 0 && i == 0) {
                    // For the first label, also draw the name of its month
                    String currentLabel = monthFormat.format(millis);
                    // height holds an x position, the content's left edge; offset takes the month
                    // name's width so the day label is pushed right of it.
                    float height = mViewPortHandler.contentLeft();
                    offset = Utils.calcTextWidth(mAxisLabelPaint, currentLabel);
                    drawLabel(c, currentLabel, height, fixedPosition, pts, labelHeight);
                }

                float width = Utils.calcTextWidth(mAxisLabelPaint, label);

                // Set by configureChart. A label running past the right edge moves left by the
                // overshoot. Otherwise, one left of leftEdge plus offset plus half its width moves
                // right to that point: edge 10, offset 30 and width 20 move xPos 40 to 50.
                if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                    final float boundedRectEnd = xPos + width;
                    final float rightContentEdge = mViewPortHandler.getChartWidth() - mViewPortHandler.offsetRight() / 2.0f;
                    final float leftContentEdge = mViewPortHandler.offsetLeft();

                    if (boundedRectEnd > rightContentEdge) {
                        xPos -= Math.abs(xPos + width - rightContentEdge);
                    } else if (xPos < leftContentEdge + offset + width / 2.0f) {
                        xPos += Math.abs(xPos - (leftContentEdge + offset + width / 2.0f));
                    }
                }

                drawLabel(c, label, xPos, fixedPosition, pts, labelHeight);
            }
        }
    }

    public void setMinimumInterval(Double minimumInterval) {
        this.minimumInterval = minimumInterval;
    }
}
