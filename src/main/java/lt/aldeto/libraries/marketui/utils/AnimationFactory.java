/*
 * Builds view animations for expanding and collapsing a view and for sliding it sideways. The
 * height animations rewrite the view's layout height on each frame and request a layout. They
 * report willChangeBounds, so the framework treats them as layout-changing. The collapse variant
 * hides the view with GONE on its last frame. The fade variants pair a 300 ms height change with a
 * 150 ms alpha change in a set whose children keep their own interpolators. The factory holds no
 * state.
 */
package lt.aldeto.libraries.marketui.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

public class AnimationFactory {

    /**
     * Expanding measures the view at 250 dp; otherwise it measures with MATCH_PARENT, the parent's
     * size. The returned animation grows the layout height from 0 toward the measured height.
     */
    public Animation createHeightAnimation(final View view, final boolean expand) {

        // The view must be attached to a parent whose width fixes the measured width; without a
        // parent, the getWidth() call throws.
        View parent = (View) view.getParent();
        int matchParentWidth = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        if (expand) {
            view.getLayoutParams().height = 250;
            view.requestLayout();
            view.measure(matchParentWidth, View.MeasureSpec.makeMeasureSpec(dpToPixels(view.getContext(), 250), View.MeasureSpec.EXACTLY));
        } else {
            view.measure(matchParentWidth, View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.EXACTLY));
        }

        // Captured once before the animation starts, so every frame scales the same value.
        final int targetHeight = view.getMeasuredHeight();

        HeightAnimation a = new HeightAnimation<Integer>(view.getMeasuredHeight()) {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation transformation) {
                // Height grows linearly, e.g. a target of 100 is scaled to 50 at time 0.5. The
                // final frame sets the full value because the int cast truncates intermediate
                // heights.
                // The measured height is already in pixels.
                view.getLayoutParams().height = interpolatedTime == 1
                        ? targetHeight
                        : (int) (targetHeight * interpolatedTime);

                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        return a;
    }

    public Animation createCollapseAnimation(final View view) {

        // The view must already be measured; an unmeasured view gives 0, and nothing visibly
        // shrinks.
        final int baseHeight = view.getMeasuredHeight();

        HeightAnimation a = new HeightAnimation<Integer>(baseHeight) {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation transformation) {

                // The last frame hides the view instead of setting its height to 0. The layout
                // params keep the last intermediate height, so re-showing the view needs its
                // height and visibility reset.
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    // Height shrinks linearly: from 200, time 0.25 gives 200 - 50 = 150.
                    view.getLayoutParams().height = (int) (startValue - (startValue * interpolatedTime));
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        return a;
    }


    /**
     * Collapses over 300 ms while fading out over the first 150 ms.
     */
    public AnimationSet createCollapseWithFade(final View view) {

        Animation a = createCollapseAnimation(view);
        a.setDuration(300);

        // AccelerateInterpolator makes the fade slow at first and fast at the end.
        Animation b = new AlphaAnimation(1, 0);
        b.setDuration(150);
        b.setInterpolator(new AccelerateInterpolator());

        // false lets each child keep its own interpolator instead of sharing the set's.
        AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(a);
        animation.addAnimation(b);

        return animation;
    }

    /**
     * fromNow is passed on as expand, which chooses between the 250 dp measure and the
     * parent-height measure.
     */
    public AnimationSet createExpandWithFade(final View view, boolean fromNow) {

        Animation a = createHeightAnimation(view, fromNow);
        a.setDuration(300);

        Animation b = new AlphaAnimation(0, 1);
        b.setDuration(150);
        b.setInterpolator(new AccelerateInterpolator());
        // The fade-in runs over the second half of the 300 ms height change, so content appears
        // after the view has started growing.
        b.setStartOffset(150);

        AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(a);
        animation.addAnimation(b);

        return animation;
    }

    public Animation createSlideRightAnimation(View view) {

        Animation slideRight;
        // Distance in pixels from the view's x position to the screen's right edge; a width of
        // 1080 and an x of 80 give 1000.
        float itemWidth = view.getResources().getDisplayMetrics().widthPixels - view.getX();
        // The view starts that far to the right and moves back to its place; the overshoot carries
        // it slightly past before it settles.
        slideRight = new TranslateAnimation(Animation.ABSOLUTE, itemWidth, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f);

        slideRight.setInterpolator(new OvershootInterpolator());
        // Fill-after keeps the end state drawn after the animation ends; as with any view
        // animation, the real bounds do not move.
        slideRight.setFillAfter(true);

        return slideRight;
    }

    public Animation createSlideLeftAnimation(View view) {

        Animation slideLeft;
        float itemWidth = view.getResources().getDisplayMetrics().widthPixels - view.getX();
        // Mirror of slide-right: the view moves from its place to the right by the same distance
        // and, through fill-after, stays drawn there.
        slideLeft = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, itemWidth, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f);

        slideLeft.setInterpolator(new OvershootInterpolator());
        slideLeft.setFillAfter(true);

        return slideLeft;
    }

    public int dpToPixels(Context context, int dp) {
        Resources r = context.getResources();
        // Scales by the display density; density 2 and 10 dp give 20 px.
        int px = Math.round(r.getDisplayMetrics().density * dp);
        return px;
    }

}
