/*
 * Shows one promoted app in a dialog: a preloaded main image, an icon loaded from a URL, a title,
 * a description, an install button and, optionally, a video with a sound toggle. The caller fills
 * the public fields, including image, before showing it; onCreateView binds them to the layout and
 * wires the buttons, and the player listeners take over the video once it plays. Install taps open
 * the store page and report the package to the listener.
 */
package lt.aldeto.libraries.apps_promo

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide

import id.agusibrahim.yuuplayer.YuuPlayer

import lt.aldeto.libraries.apps_promo.callbacks.PromoListener

class PromoDialog : DialogFragment() {
    var mainImageUrl: String? = null
    var smallImageUrl: String? = null
    var appTitle: String? = null
    var appDescription: String? = null
    var packageName: String? = null
    var callbacks: PromoListener? = null
    /**
     * Must be assigned before the view is created, otherwise reading it in onCreateView throws
     * UninitializedPropertyAccessException; PromoManager's image target sets it just before show.
     */
    lateinit var image: Drawable
    var hasVideo: Boolean = false
    var videoId: String? = null
    /**
     * Starts false while PlayerReadyListener mutes the player itself, so the first tap of the
     * sound button turns sound on.
     */
    private var muted: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // What the caller set isn't kept when the fragment is recreated, so it closes instead.
        if (savedInstanceState != null) {
            showsDialog = false
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A restored instance lacks the caller-set fields and is being dismissed in onCreate, so
        // no view is built and onReady is not sent.
        if (savedInstanceState != null) return null
        callbacks?.onReady()
        val view = inflater.inflate(R.layout.app_promo_dialog, container, false)


        // Window features must be requested before the dialog gets its content, which the fragment
        // attaches after this method returns.
        dialog.window.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)

        val appImageView     = view.findViewById(R.id.appImageView) as ImageView
        val smallImageView   = view.findViewById(R.id.launcher) as ImageView
        val appTitleTextView = view.findViewById(R.id.appTitleTextView) as TextView
        val appDesTextView   = view.findViewById(R.id.appDescriptionTextView) as TextView
        val installButton    = view.findViewById(R.id.installButton) as Button
        val tryLaterButton   = view.findViewById(R.id.tryLaterButton) as Button
        val mainYuuPlayer    = view.findViewById(R.id.mainYuuPlayer) as YuuPlayer
        val soundButton      = view.findViewById(R.id.soundButton) as ImageButton


        appImageView.bringToFront()
        smallImageView.bringToFront()
        appImageView.setImageDrawable(image)
        // activity!! throws if the fragment is detached; the icon loads asynchronously and may
        // appear after the dialog does.
        Glide.with(activity!!).load(smallImageUrl).into(smallImageView)
        appTitleTextView.setText(appTitle)
        appDesTextView.setText(appDescription)
        installButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                try {
                    // The market scheme is tried first; when no activity handles it,
                    // ActivityNotFoundException leads to the web URL below.
                    context!!.startActivity(buildViewIntent("market://details?id=" + packageName))
                } catch (e: ActivityNotFoundException) {
                    // if Google Play is not installed, use the normal web URL
                    context!!.startActivity(buildViewIntent("https://play.google.com/store/apps/details?id=" + packageName))
                }

                // Reported after either launch attempt; the dialog itself stays open.
                callbacks?.onResult(packageName)
            }

        })
        tryLaterButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        })

        if (hasVideo) {
            soundButton.bringToFront()
            soundButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Each tap alternates sound on and off and swaps the icon to match the new
                    // state.
                    if (!muted) {
                        mainYuuPlayer.setMute(false)
                        soundButton.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_volume_up_white_24dp))
                        muted = true
                    }
                    else {
                        mainYuuPlayer.setMute(true)
                        soundButton.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_volume_off_white_24dp))
                        muted = false
                    }

                }
            })

            mainYuuPlayer.videoId = videoId
            // The listeners are attached after play(); once ready, the player is muted and the
            // sound button made visible.
            mainYuuPlayer.play()
            mainYuuPlayer.setOnReadyListener(PlayerReadyListener(mainYuuPlayer, soundButton))
            mainYuuPlayer.setOnStateChangeListener(PlayerStateListener(mainYuuPlayer, appImageView))
        }
        else {
            mainYuuPlayer.setVisibility(View.GONE)
        }

        return view
    }

    private fun buildViewIntent(uriString: String): Intent {
        return Intent(Intent.ACTION_VIEW, Uri.parse(uriString))
    }

    private class PlayerReadyListener(val mainYuuPlayer: YuuPlayer, val soundButton : ImageButton) : YuuPlayer.OnReadyListener {
        override fun onReady() {
            mainYuuPlayer.setMute(true)
            soundButton.setVisibility(View.VISIBLE)
        }
    }

    private class PlayerStateListener(val mainYuuPlayer: YuuPlayer, val appImageView : ImageView) : YuuPlayer.OnStateChangeListener {
        override fun onStateChange(mPlayWhenReady: Int) {
            // State 0 stops the player, state 1 hides the still image placed in front of it, and
            // any other value is ignored.
            when (mPlayWhenReady) {
                0  -> mainYuuPlayer.stop()
                1  -> appImageView.setVisibility(View.INVISIBLE)
                else -> {}
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // this.dialog is null when the fragment is not shown as a dialog, as after the restore
        // path in onCreate, so the layout is only set when a window exists.
        val dialog = this.dialog
        if (dialog != null) {
        // Assign the dimensions to the window.
            dialog.window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
