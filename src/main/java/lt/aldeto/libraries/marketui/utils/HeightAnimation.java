/*
 * Animation base holding a start value that subclasses read while animating.
 */
package lt.aldeto.libraries.marketui.utils;

import android.view.animation.Animation;

public class HeightAnimation<T> extends Animation {

    protected T startValue;

    public HeightAnimation(T value) {
        this.startValue = value;
    }
}
