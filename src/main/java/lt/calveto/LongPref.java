/*
 * Keeps one Long at key in the file Pref selects. Writes use apply, reads fall back to
 * defaultValue, and null fails when unboxed.
 */
package lt.calveto;

import android.content.Context;

public class LongPref extends Pref<Long> {

	public LongPref(String prefFileName, String key, Long defValue) {
		super(prefFileName, key, defValue);
	}

	public void setLong(Context context, Long value) {
		getPreferences(context).edit().putLong(key, value).apply();
	}

	public Long getLong(Context context) {
		return getPreferences(context).getLong(key, defaultValue);
	}

}
