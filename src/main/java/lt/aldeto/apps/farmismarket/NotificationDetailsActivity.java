/*
 * Shows one notification passed in the launching Intent under "key_notification": its title in the
 * toolbar, content text, HTML detail text, an optional button that opens the notification URL, and
 * an optional header image. onCreate binds the views and starts with the app bar collapsed.
 * onStart runs each time the activity becomes visible; it reads the intent and fills the views, or
 * shows a toast and finishes if the notification is null or invalid. The header image loads
 * asynchronously and reports to imageListener, which expands and tints the bar on success, or
 * collapses it with a toast on failure or cancellation.
 */
package lt.aldeto.apps.farmismarket;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import android.support.v7.graphics.Palette;

import com.crashlytics.android.Crashlytics;

import lt.aldeto.apps.farmismarket.helpers.imageloader.CachedImageLoader;
import lt.aldeto.apps.farmismarket.helpers.imageloader.ImageLoaderFactory;
import lt.aldeto.apps.grainprices.R;
import lt.aldeto.libraries.marketui.activities.ActivityMarketMain;
import lt.aldeto.libraries.notificationcontroller.data.models.BaseNotificationModel;

public class NotificationDetailsActivity extends android.support.v7.app.AppCompatActivity {

    public static final String TAG = NotificationDetailsActivity.class.getSimpleName();

    private Toolbar toolbar;
    private AppBarLayout appBar;
    private CollapsingToolbarLayout collapsingToolbar;
    private ImageView headerImage;
    private TextView contentText;
    private TextView detailedText;
    private Button actionButton;

    private Handler handler;

    /**
     * Callbacks for the image load started in onStart; they work on the views bound in onCreate.
     */
    protected ImageLoadingListener imageListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingComplete(final String imageUri, View view, final Bitmap bitmap) {
            // This check leaves the bitmap unused when any of the three views was never bound.
            if (headerImage != null && appBar != null && collapsingToolbar != null) {
                headerImage.setImageBitmap(bitmap);
                appBar.setExpanded(true);

                // Use the bitmap to set the toolbar / statusbar color...
                Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
                    @Override
                    public void onGenerated(Palette palette) {
                        // Runs once Palette has finished in the background. The theme's
                        // colorPrimary is resolved only to serve as the fallback colour.
                        TypedValue typedValue = new TypedValue();
                        getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
                        // getDarkVibrantColor returns typedValue.data when the image has no dark
                        // vibrant swatch, so the scrim then falls back to the primary colour.
                        int primaryDark = palette.getDarkVibrantColor(typedValue.data);
                        collapsingToolbar.setContentScrimColor(primaryDark);
                        // setStatusBarColor exists only from API 21, so older devices keep their
                        // status bar colour.
                        if (Build.VERSION.SDK_INT >= 21) {
                            getWindow().setStatusBarColor(ContextCompat.getColor(getBaseContext(),
                                    R.color.transparent));
                        }
                    }
                });
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            // Logs the cause's message when the failure carries an exception, and the FailReason
            // type otherwise.
            Log.e(TAG, "Failed to download the remote image (" + imageUri + "). Reason: " + (failReason.getCause() != null ? failReason.getCause().getMessage() : failReason.getType()));
            onImageFailed();
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            Log.e(TAG, "Failed to download the remote image (" + imageUri + ").");
            onImageFailed();
        }

        // Shared by failure and cancellation. It collapses the bar and shows a long toast, but
        // only once appBar has been bound.
        private void onImageFailed() {
            if (appBar != null) {
                appBar.setExpanded(false);
                Toast.makeText(NotificationDetailsActivity.this, R.string.catalog_download_failed_images, Toast.LENGTH_LONG).show();
            }

        }
    };

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        handler = new Handler(Looper.getMainLooper());

        super.setContentView(R.layout.activity_notification_details);

        appBar = findViewById(R.id.appbar_primary);
        collapsingToolbar = findViewById(R.id.container_collapsing_header);
        toolbar = findViewById(R.id.toolbar_actionbar);
        headerImage = findViewById(R.id.image_notification_header);
        contentText = findViewById(R.id.text_notification_content);
        detailedText = findViewById(R.id.text_notification_detailed_message);
        actionButton = findViewById(R.id.button_notification_action);

        // Set up the action bar:
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // Collapsed without animation; the bar is expanded only when imageListener receives a
        // bitmap.
        appBar.setExpanded(false, false);

    }


    @Override
    protected void onPostCreate(Bundle saveInstanceState) {
        super.onPostCreate(saveInstanceState);
    }


    @Override
    protected void onStart() {
        super.onStart();

        final BaseNotificationModel notification = getIntent().getParcelableExtra("key_notification");

        // Returning here keeps the rest of onStart away from a missing notification; finish closes
        // the screen after the toast.
        if (notification == null || notification.isInvalid()) {
            Toast.makeText(this, R.string.notification_empty, Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // The title, content text and sub text all come from the notification's presenter. The
        // content is converted with toString(), and the sub text is later parsed as HTML.
        String title = notification.getPresenter().getTitle(getBaseContext());
        String contentText = notification.getPresenter().getContentText(getBaseContext()).toString();
        String detailedText = notification.getPresenter().getSubText(getBaseContext());

        // Set the title...
        if (!TextUtils.isEmpty(title)) {
            // A null or empty title falls back to the full_notification string. It is set on the
            // toolbar, the action bar and the collapsing header so that all three match.
            toolbar.setTitle(title);
            getSupportActionBar().setTitle(title);
            collapsingToolbar.setTitle(title);
        } else {
            toolbar.setTitle(getBaseContext().getString(R.string.full_notification));
            getSupportActionBar().setTitle(getBaseContext().getString(R.string.full_notification));
            collapsingToolbar.setTitle(getBaseContext().getString(R.string.full_notification));
        }

        // Set the content text (hidden if no content)...
        if (!TextUtils.isEmpty(contentText)) {
            this.contentText.setText(contentText);
            this.contentText.setVisibility(View.VISIBLE);
        } else {
            this.contentText.setVisibility(View.GONE);
        }

        // Set the extended text (hidden if no detailed text)...
        if (!TextUtils.isEmpty(detailedText)) {
            // Html.fromHtml renders the markup in the detailed text, so tags appear as formatting
            // rather than as literal text.
            this.detailedText.setText(Html.fromHtml(detailedText));
            this.detailedText.setVisibility(View.VISIBLE);
        } else {
            this.detailedText.setVisibility(View.GONE);
        }

        // Set the action button if there's an URL
        if (notification.getUrl() != null && !notification.getUrl().isEmpty()) {
            // An empty label falls back to the URL itself, so a notification with a URL but no
            // label shows that URL on the button.
            final String buttonText = !TextUtils.isEmpty(notification.getButtonLabel()) ? notification.getButtonLabel() : notification.getUrl();
            this.actionButton.setText(buttonText);
            this.actionButton.setVisibility(View.VISIBLE);
            this.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Parsing or starting can throw, for example when no app handles the URI. The
                    // error is then logged to logcat and Crashlytics, and a bad_format toast is
                    // shown instead of crashing.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(notification.getUrl())));
                    } catch (Exception e) {
                        e.printStackTrace();

                        Log.e(TAG, "Failed to create or start the primary action Intent for this notification...");
                        Crashlytics.log("Failed to create or start the primary action Intent for this notification...");
                        Crashlytics.logException(e);

                        Toast.makeText(NotificationDetailsActivity.this, R.string.bad_format, Toast.LENGTH_LONG).show();
                    }
                }
            });
        } else {
            this.actionButton.setVisibility(View.GONE);
        }

        // Set the image
        if (!TextUtils.isEmpty(notification.getImageUrl())) {
            // Memory and disk caching mean that a return to this screen, which reruns onStart and
            // this load, can reuse the image already fetched.
            CachedImageLoader imageLoader = ImageLoaderFactory.createLoader(
                    getBaseContext(),
                    ImageLoaderFactory.TYPE_AD
            );
            // EXIF orientation is honoured, and the bitmap is downsampled by powers of two toward
            // the target size.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .build();
            // The target size is the header's; before the first layout it is taken from the
            // screen width and the app bar's height.
            ImageSize size = new ImageSize(
                    headerImage.getWidth() > 0 ? headerImage.getWidth() : getResources().getDisplayMetrics().widthPixels,
                    headerImage.getHeight() > 0 ? headerImage.getHeight() : appBar.getLayoutParams().height
            );
            // Results arrive in imageListener, not here.
            imageLoader.loadImage(notification.getImageUrl(), size, options, imageListener);
        } else {
            // Without an image URL, the header stays collapsed.
            appBar.setExpanded(false, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items, so this activity contributes no menu entries.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean success = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up starts ActivityMarketMain from the base context, which requires
                // FLAG_ACTIVITY_NEW_TASK. CLEAR_TOP removes any activities above an existing
                // instance in its task. This activity does not call finish itself.
                Intent intent = new Intent(this, ActivityMarketMain.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getBaseContext().startActivity(intent);
                success = true;
                break;
            default:
                // Every other item goes to the default handling, and its result is returned.
                success = super.onOptionsItemSelected(item);
                break;
        }
        return success;
    }
}
