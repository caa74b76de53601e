/*
 * Small helpers shared by the rating screens: tinting drawables, edit texts and rating bars,
 * writing typed values and string sets into the library's private SharedPreferences file, checking
 * whether a package is installed, and building a Play Store Uri. The preference writers each call
 * commit(), so every write is synchronous and separate.
 */
package lt.bratero.ratemeplease.util

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.os.Build
import android.support.v4.graphics.drawable.DrawableCompat
import android.widget.EditText
import android.widget.RatingBar
import java.util.Collections
import lt.bratero.ratemeplease.RateMeConstants
import lt.bratero.ratemeplease.StoreLinks

/**
 * Wraps and mutates first so the tint stays on this drawable instance and does not spread to other
 * views that share the same resource.
 */
internal infix fun Drawable.tintDrawable(color: Int) {
    DrawableCompat.setTint(DrawableCompat.wrap(this).mutate(), color)
}

internal fun EditText.tintEditText(color: Int) {
    background.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP)

    // The setter is chosen by API level: above 16 the property setter is used, otherwise
    // setBackgroundDrawable.
    if (Build.VERSION.SDK_INT > 16) {
        background = background
    } else {
        setBackgroundDrawable(background)
    }
    setTextColor(color)
}

internal fun RatingBar.tintRatingBar(color: Int) {
    // Assumes a LayerDrawable with at least three layers; any other drawable throws
    // ClassCastException here.
    val stars = progressDrawable as LayerDrawable
    DrawableCompat.setTint(stars.getDrawable(2), color) // Filled star
    DrawableCompat.setTint(stars.getDrawable(1), Color.TRANSPARENT) // Secondary progress
    // For example, opaque red 0xFFFF0000 becomes argb(130, 255, 0, 0), about half opacity.
    DrawableCompat.setTint(stars.getDrawable(0), color withAlpha 130) // Empty stars

}

/**
 * Keeps the RGB channels of the color and replaces only its alpha (0 to 255).
 */
internal infix fun Int.withAlpha(alpha: Int): Int = Color.argb(alpha, Color.red(this), Color.green(this), Color.blue(this))

internal fun SharedPreferences.putPreference(key: String, data: Any) {
    // Only Int, String, Float and Long are written; any other type matches no branch and nothing
    // is stored.
    when (data) {
        is Int -> edit().putInt(key, data).commit()
        is String -> edit().putString(key, data).commit()
        is Float -> edit().putFloat(key, data).commit()
        is Long -> edit().putLong(key, data).commit()
    }
}

internal fun SharedPreferences.addToStringSet(key: String, data: String) {
    // The set returned by SharedPreferences must not be modified, so work on a copy
    val set = LinkedHashSet(getStringSet(key, mutableSetOf<String>()))
    // Adding a string already present leaves the set unchanged, but the set is still committed.
    set.add(data)
    edit().putStringSet(key, set).commit()
}

internal fun SharedPreferences.getStringSet(key: String): Set<String> {
    // Gives an empty immutable set when the key is absent.
    return getStringSet(key, Collections.emptySet())
}

internal fun getPreferences(context: Context): SharedPreferences {
    val prefs = context.getSharedPreferences(RateMeConstants.prefsName, Context.MODE_PRIVATE)
    return prefs
}

internal fun isPackageInstalled(context: Context, targetPackage: String): Boolean {
    // Linear scan over all installed applications; returns on the first package name match.
    for (packageInfo in context.packageManager.getInstalledApplications(0)) {
        if (packageInfo.packageName == targetPackage) {
            return true
        }
    }
    return false
}

internal fun buildPlayStoreUri(packageName: String): Uri {
    // The package name is appended as is, with no encoding.
    return Uri.parse(StoreLinks.marketUriPrefix + packageName)
}
