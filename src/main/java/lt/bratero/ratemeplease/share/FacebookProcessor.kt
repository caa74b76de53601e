/*
 * Wraps the Facebook SDK for one host activity: sending text to Messenger, opening a Like dialog
 * for a page, sharing a link, and app-activation logging. Constructing it initializes the SDK and
 * registers lifecycle callbacks on the Application, so resumes and pauses of every activity report
 * activate and deactivate events until the owning activity is destroyed. likePage and shareLink
 * register their result callbacks on one shared callbackManager. Those callbacks run only when the
 * host forwards its onActivityResult here. All outcomes are only logged.
 */
package lt.bratero.ratemeplease.share

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.facebook.share.Sharer
import com.facebook.share.internal.LikeContent
import com.facebook.share.internal.LikeDialog
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.AppInviteDialog
import com.facebook.share.widget.LikeView
import com.facebook.share.widget.ShareDialog
import lt.bratero.ratemeplease.RateMeConfig
import lt.bratero.ratemeplease.StoreLinks
import lt.bratero.ratemeplease.util.isPackageInstalled

/**
 * Registering on the Application delivers lifecycle callbacks for every activity in the app, not
 * only the one passed in, until that one is destroyed.
 */
internal class FacebookProcessor(private val activity: Activity): Application.ActivityLifecycleCallbacks {
    /**
     * Property initializers and the init block run in textual order, so this manager exists before
     * the SDK is initialized and the callback objects are built after it.
     */
    private val callbackManager: CallbackManager = CallbackManager.Factory.create()
    val logTag = "FacebookProcessor"
    init {
        FacebookSdk.sdkInitialize(activity.applicationContext)
        activity.application.registerActivityLifecycleCallbacks(this)
    }

    private val likeViewCallback = object : FacebookCallback<AppInviteDialog.Result> {
        override fun onSuccess(result: AppInviteDialog.Result) {
            Log.i(logTag, result.data.toString())
        }

        override fun onCancel() {
            Log.i(logTag, "onCancel")
        }

        override fun onError(error: FacebookException) {
            Log.i(logTag, error.toString())
        }

    }

    /**
     * Registered in shareLink; success, cancel and error are written to the log only.
     */
    private val shareCallback = object : FacebookCallback<Sharer.Result> {
        override fun onSuccess(result: Sharer.Result) {
            Log.i(logTag, "onSuccess ${result.toString()}")
        }

        override fun onCancel() {
            Log.i(logTag, "onCancel")
        }

        override fun onError(error: FacebookException) {
            Log.i(logTag, "onError ${error.toString()}")
        }
    }

    /**
     * Registered in likePage; like outcomes are logged with a "LIKE" prefix.
     */
    private val likeDialogCallback = object : FacebookCallback<LikeDialog.Result> {
        override fun onSuccess(result: LikeDialog.Result) {
            Log.i(logTag, "LIKE onSuccess" + result.toString())
        }

        override fun onCancel() {
            Log.i(logTag, "LIKE onCancel")
        }

        override fun onError(error: FacebookException) {
            Log.i(logTag, "LIKE onError" + error.toString())
        }
    }

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity?) {
    }

    override fun onActivityResumed(activity: Activity?) {
        // The !! throws a NullPointerException if the framework passes a null activity; each
        // resume here is paired with the deactivate call in onActivityPaused.
        AppEventsLogger.activateApp(activity!!, RateMeConfig.defaultConfig.facebookPageId)
    }

    override fun onActivityPaused(activity: Activity?) {
        AppEventsLogger.deactivateApp(activity!!, RateMeConfig.defaultConfig.facebookPageId)
    }

    override fun onActivityStopped(activity: Activity?) {
    }

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity?) {
        // Destroy events from other activities are ignored, so the registration lives exactly as
        // long as the owning activity.
        if (activity == this.activity) {
            this.activity.application.unregisterActivityLifecycleCallbacks(this)
        }
    }


    fun sendToMessenger(messageText: String) {

        // Checking first matters, because startActivity with a package set and no matching app
        // would throw ActivityNotFoundException.
        if (isPackageInstalled(activity, StoreLinks.messengerPackage))
        {
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.putExtra(Intent.EXTRA_TEXT, messageText)
            sendIntent.type = "text/plain"
            // Setting the package sends the text straight to Messenger instead of showing a
            // chooser.
            sendIntent.`package` = StoreLinks.messengerPackage
            activity.startActivity(sendIntent)
        }
        else {
            Toast.makeText(activity, "Facebook Messenger isn't installed", Toast.LENGTH_SHORT).show()
        }
    }

    fun likePage(pageId: String) {
        val likeDialog = LikeDialog(activity)
        likeDialog.registerCallback(callbackManager, likeDialogCallback)
        // The object id is the full page URL formed by appending pageId to
        // StoreLinks.facebookBaseUrl.
        val content = LikeContent.Builder()
            .setObjectId(StoreLinks.facebookBaseUrl + pageId)
            .setObjectType(LikeView.ObjectType.PAGE.toString())
            .build()
        // If neither the native dialog nor the web fallback is available, nothing is shown and no
        // callback fires.
        if (LikeDialog.canShowNativeDialog() || LikeDialog.canShowWebFallback()) {
            likeDialog.show(content)
        }
    }

    fun shareLink(shareAppId: String, title: String?, imageUrl: String?, description: String?) {

        val shareDialog = ShareDialog(activity)
        shareDialog.registerCallback(callbackManager, shareCallback)

        val shareBuilder = ShareLinkContent.Builder()
        shareBuilder.setContentUrl(Uri.parse(StoreLinks.facebookBaseUrl + shareAppId))
        // Null title, image or description are simply left unset on the builder.
        title?.let {
            shareBuilder.setContentTitle(it)
        }
        imageUrl?.let {
            shareBuilder.setImageUrl(Uri.parse(it))
        }
        description?.let {
            shareBuilder.setContentDescription(it)
        }

        val shareContent: ShareLinkContent = shareBuilder.build()

        // When the dialog cannot show this content, the call returns silently without reporting
        // anything.
        if (shareDialog.canShow(shareContent)) {
            shareDialog.show(shareContent, ShareDialog.Mode.NATIVE);
        }


    }

    /**
     * The host activity must call this from its own onActivityResult, or the like and share
     * callbacks never run.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data);

    }


}
