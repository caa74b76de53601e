package lt.aldeto.libraries.notificationcontroller.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.security.InvalidParameterException;

import lt.aldeto.libraries.notificationcontroller.utils.helpers.DensityUtils;
import lt.aldeto.libraries.notificationcontroller.utils.helpers.DrawableInserter;
import lt.aldeto.libraries.notificationcontroller.utils.helpers.LayerFlattener;

public class BitmapBuilder {
  public static final String logTag = BitmapBuilder.class.getSimpleName();

  protected Context context;

  /**
   * <p>Use chaining for Bitmap creation.</p>
   *
   * <p>Your arguments are:
   * <ul>
   * <li>A) A background color and any number of Drawable resource IDs.</li>
   * <li>B) A background color and any number of {@link Drawable} objects.</li>
   * <li>C) A number of {@link Drawable} objects.</li>
   * </ul>
   * </p>
   *
   * @param context Context object reference.
   */
  private BitmapBuilder(Context context) {
    this.context = context;
  }

  /**
   * <p>Static constructor.</p>
   *
   * @param context Context object reference.
   */
  public static BitmapBuilder create(Context context) {
    // Only way to get an instance; the constructor is private.
    return new BitmapBuilder(context);
  }

  /**
   * <p>Render a Bitmap out of multiple Drawables, given by their resource ID's, on top of the
   * specified background color.</p>
   *
   * @param backgroundColor Background color.
   * @param resources Any number of Drawable resource ID's.
   * @return Rendered {@link Bitmap} object.
   * @throws InvalidParameterException Throws if no Drawable resource ID is specified.
   */
  public Bitmap renderResources(@ColorInt int backgroundColor, @DrawableRes int... resources)
      throws InvalidParameterException {
    // Checked here as well as in renderWithBackground, so an empty array is rejected before any
    // lookup.
    if (resources == null || resources.length <= 0) {
      throw new InvalidParameterException("No Drawable resource ID's provided...");
    }

    Drawable[] drawables = new Drawable[resources.length];

    for (int index = 0; index < resources.length; index++) {
      // Keeps input order: the resource at index i becomes layer i + 1 once the background is
      // inserted at 0.
      drawables[index] = ContextCompat.getDrawable(context, resources[index]);
    }

    return renderWithBackground(backgroundColor, drawables);
  }

  /**
   * <p>Render a Bitmap out of multiple {@link Drawable} objects on top of the specified
   * background color.</p>
   *
   * @param backgroundColor Background color.
   * @param drawables Any number of {@link Drawable} objects.
   * @return Rendered {@link Bitmap} object.
   * @throws InvalidParameterException Throws if no Drawable is specified.
   */
  public Bitmap renderWithBackground(@ColorInt int backgroundColor, Drawable... drawables)
      throws InvalidParameterException {
    if (drawables == null || drawables.length <= 0) {
      throw new InvalidParameterException("No Drawables provided...");
    }

    // Inserted at index 0 so the color is the bottom layer; LayerDrawable draws index 0 first.
    return render(DrawableInserter.insert(drawables, 0, new ColorDrawable(backgroundColor)));
  }

  /**
   * <p>Render a Bitmap out of multiple {@link Drawable} objects specified.</p>
   *
   * @param drawables Any number of {@link Drawable} objects. Drawables via list arguments get
   * stacked on top of each other by the list position index, so remember to use ascending order.
   * @return Rendered {@link Bitmap} object.
   * @throws InvalidParameterException Throws if no Drawable is specified.
   */
  public Bitmap render(Drawable... drawables) throws InvalidParameterException {
    if (drawables == null || drawables.length <= 0) {
      throw new InvalidParameterException("No Drawables provided...");
    }

    // Array order is drawing order, so the last drawable ends up on top.
    LayerDrawable layers = new LayerDrawable(drawables);
    Bitmap bitmap = LayerFlattener.flatten(layers);

    return resizeToIcon(context, bitmap);
  }

  /**
   * <p>Resize bitmap to predefined icon dimensions (64x64 dp).
   * If the image area is larger than predefined dimensions, down sampling is executed.
   * Otherwise - up sampling is performed.</p>
   *
   * <p>Returns <b>oldBitmap</b> in two situations:
   * <ul>
   * <li>1) The input <i>oldBitmap</i> is {@code null} or recycled.</li>
   * <li>2) <i>oldBitmap</i> dimensions match the image dimension after resizing.</li>
   * </ul>
   * </p>
   *
   * <b>Notice:</b> You are required to perform checks in response to return value!
   *
   * @param context Context object reference.
   * @param oldBitmap Original {@link Bitmap} object instance before resizing.
   *
   * @return Resized {@link Bitmap} object instance.
   */
  public static Bitmap resizeToIcon(Context context, Bitmap oldBitmap) {
    if (oldBitmap == null || oldBitmap.isRecycled()) {
      Log.v(logTag, "Bitmap is invalid or recycled. Return the specified Bitmap instead of " +
          "throwing an error...");

      return oldBitmap;
    } else {
      int height = Math.round(DensityUtils.dpToPx(context, 64));
      // Always square; a non-square source is stretched, not cropped, to fit.
      int width = height;

      // Current image area is equal to the one we want - leave as it is...
      if (oldBitmap.getWidth() == width && oldBitmap.getHeight() == height) {
        Log.v(logTag, "No resizing is needed - return the original Bitmap unchanged...");

        // The same instance is returned here and for null or recycled input, so callers must not
        // recycle the input assuming they received a copy.
        return oldBitmap;
      }

      // Filtering is on for smoother scaling; the input bitmap is left as is and not recycled.
      return Bitmap.createScaledBitmap(oldBitmap, width, height, true);
    }
  }
}
