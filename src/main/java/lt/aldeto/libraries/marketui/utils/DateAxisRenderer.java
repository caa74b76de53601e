package lt.aldeto.libraries.marketui.utils;

import android.graphics.Canvas;
import android.text.TextUtils;

import com.github.mikephil.charting.g.q;
import com.github.mikephil.charting.h.j;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Draws x-axis labels as dates. Each label string from the axis formatter is read as epoch millis
 * and shown as the day, or month and day when the month changes.
 */
public class DateAxisRenderer extends q {

    /**
     * Null means no minimum. When set, a rounded interval below it becomes 1.0, not the minimum
     * itself.
     */
    protected Double minimumInterval = null;

    protected SimpleDateFormat dayFormat = new SimpleDateFormat("dd", Locale.getDefault());
    protected SimpleDateFormat monthFormat = new SimpleDateFormat("MMM", Locale.getDefault());
    protected SimpleDateFormat monthDayFormat = new SimpleDateFormat("MMM dd", Locale.getDefault());

    public DateAxisRenderer(j viewPortHandler, com.github.mikephil.charting.components.e xAxis,
                            com.github.mikephil.charting.h.g trans) {
        super(viewPortHandler, xAxis, trans);
    }

    @Override
    protected void a(float min, float max) {

        int labelCount = a.j();
        double range = Math.abs(max - min);
        // With no labels, or min equal to max, the stops are emptied so nothing is drawn, and the
        // divisions below never see a zero.
        if (labelCount == 0 || range <= 0) {
            a.b_3 = new float[]{};
            a.d = 0;
            return;
        }

        // Find out how much spacing between axis values
        double rawInterval = range / labelCount;
        double interval = com.github.mikephil.charting.h.i.a(rawInterval);

        // Below the minimum interval, fall back to a step of one
        if (minimumInterval != null && interval < minimumInterval) {
            interval = 1.0;
        }

        if (a.k())
            if (interval < a.l())
                interval = a.l();

        // Normalize interval
        double intervalMagnitude = com.github.mikephil.charting.h.i.a(Math.pow(10, (int) Math.log10(interval)));
        // A leading digit above 5 rounds the interval up to ten times its magnitude, so a leading
        // 7 at magnitude 10 becomes 100.
        int intervalSigDigit = (int) (interval / intervalMagnitude);
        if (intervalSigDigit > 5) {
            // Round up to the next order of magnitude
            interval = Math.floor(10 * intervalMagnitude);
        }

        boolean centeringEnabled = a.c();
        int n = centeringEnabled ? 1 : 0;

        // force label count
        if (a.i()) {

            // Evenly spaced stops from min through max. For example, min 0, max 10 and 5 labels
            // give a step of 2.5 and stops 0, 2.5, 5, 7.5 and 10.
            float step = (float) range / (float) (labelCount - 1);
            a.d = labelCount;

            // The array is reused when large enough, so entries past the count set above keep old
            // values and must not be read.
            if (a.b_3.length < labelCount) {
                // Ensure stops contains at least numStops elements.
                a.b_3 = new float[labelCount];
            }

            float v = min;

            for (int i = 0; i < labelCount; i++) {
                a.b_3[i] = v;
                v += step;
            }

            // The centering offsets below then cover every forced stop.
            n = labelCount;
        } else {

            // This is the smallest multiple of the interval not below min, so min 2.3 with
            // interval 1 gives 3. With centering it moves one step back.
            double first = interval == 0.0 ? 0.0 : Math.ceil(min / interval) * interval;
            if (centeringEnabled) {
                first -= interval;
            }

            double last = interval == 0.0 ? 0.0 : com.github.mikephil.charting.h.i.b(Math.floor(max / interval) * interval);

            double f;
            int i;
            if (interval != 0.0) {
                // This counts the multiples from first to last inclusive. n already starts at 1
                // when centering is on, so one extra stop past last is filled.
                for (f = first; f <= last; f += interval) {
                    ++n;
                }
            }

            a.d = n;
            if (a.b_3.length < n) {
                a.b_3 = new float[n];
            }

            for (f = first, i = 0; i < n; f += interval) {
                if (f == 0.0) // Fix for negative zero case (Where value == -0.0, and 0.0 == -0.0)
                    f = 0.0;
                a.b_3[i] = (float) f;

                ++i;
            }
        }

        // set decimals
        if (interval < 1) {
            // Decimals follow the interval: 0.25 gives ceil(0.60), which is 1, and 0.05 gives
            // ceil(1.30), which is 2.
            a.e_3 = (int) Math.ceil(-Math.log10(interval));
        } else {
            a.e_3 = 0;
        }

        if (centeringEnabled) {

            if (a.c.length < n) {
                // Ensure stops contains at least numStops elements.
                a.c = new float[n];
            }

            // Half the gap between the first two stops. Centering therefore needs at least two
            // stops.
            float offset = (a.b_3[1] - a.b_3[0]) / 2f;

            for (int i = 0; i < n; i++) {
                a.c[i] = a.b_3[i] + offset;
            }
        }
        c();
    }

    @Override
    protected void a(Canvas c, float fixedPosition, com.github.mikephil.charting.h.e pts) {
        float labelHeight = g.y();

        boolean centeringEnabled = g.c();

        // The array holds interleaved x/y pairs. Only the even (x) slots are filled, and the odd
        // slots stay 0.
        float[] positions = new float[g.d * 2];

        for (int i = 0; i < positions.length; i += 2) {
            // only fill x values
            if (centeringEnabled) {
                positions[i] = g.c[i / 2];
            } else {
                positions[i] = g.b_3[i / 2];
            }
        }

        b_3.a(positions);

        Calendar calendar = Calendar.getInstance();

        // -1 means no visible label yet, so the first one shows only its day. Stops that fail the
        // visibility check do not update it.
        int previousMonth = -1;

        for (int i = 0; i < positions.length; i += 2) {

            float xPos = positions[i];

            if (o.e(xPos)) {

                // millis stays 0 for an empty label, which also keeps the month name from being
                // drawn.
                long millis = 0;

                String label = g.p().a(g.b_3[i / 2], g);

                // Labels hold epoch millis; show the day, or month and day when the month changes
                if (!TextUtils.isEmpty(label)) {

                    // A label that is neither empty nor plain digits throws NumberFormatException
                    // here.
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

                // The offset is the month name's width, so the first day label can be pushed clear
                // of it below.
                if (millis != 0 && i == 0) {
                    // For the first label, also draw the name of its month
                    String currentLabel = monthFormat.format(millis);
                    float height = o.f();
                    offset = com.github.mikephil.charting.h.i.a(d_3, currentLabel);
                    a(c, currentLabel, height, fixedPosition, pts, labelHeight);
                }

                float width = com.github.mikephil.charting.h.i.a(d_3, label);

                // The label moves left if it would pass the right content edge, or right until it
                // clears the left edge plus the month name.
                if (g.z()) {
                    final float boundedRectEnd = xPos + width;
                    final float rightContentEdge = o.n() - o.b() / 2.0f;
                    final float leftContentEdge = o.a();

                    if (boundedRectEnd > rightContentEdge) {
                        xPos -= Math.abs(xPos + width - rightContentEdge);
                    } else if (xPos < leftContentEdge + offset + width / 2.0f) {
                        xPos += Math.abs(xPos - (leftContentEdge + offset + width / 2.0f));
                    }
                }

                a(c, label, xPos, fixedPosition, pts, labelHeight);
            }
        }
    }

    /**
     * Pass null to turn off the fallback to a step of one.
     */
    public void setMinimumInterval(Double minimumInterval) {
        this.minimumInterval = minimumInterval;
    }
}
