package lt.calveto;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefTest {

    @Test
    public void valueIsReadBackUnderItsFileAndKeyOnly() {
        Context context = RuntimeEnvironment.getApplication();
        IntPref openCount = new IntPref("lt.aldeto.libraries.apps-promo", "open_count", 0);
        openCount.setInt(context, 3);

        assertEquals(Integer.valueOf(3), new IntPref("lt.aldeto.libraries.apps-promo", "open_count", 0).getInt(context));
        assertEquals(Integer.valueOf(0), new IntPref("another_file", "open_count", 0).getInt(context));
        assertEquals(Integer.valueOf(0), new IntPref("", "open_count", 0).getInt(context));
    }
}
