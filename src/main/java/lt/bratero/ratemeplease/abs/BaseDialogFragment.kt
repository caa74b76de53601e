/*
 * Base dialog fragment that inflates a shared title-less frame and lets subclasses place their own
 * view inside it. Subclasses set cancelOnTouchOutside before onViewCreated, and call setContent
 * only after onCreateView.
 */
package lt.bratero.ratemeplease.abs

import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import lt.bratero.ratemeplease.R

open class BaseDialogFragment : DialogFragment()
{

	var cancelOnTouchOutside = false
	lateinit var contentLayout: FrameLayout

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
	{
		val root: View = inflater.inflate(R.layout.rateme_dialog_base, container,  /* attachToRoot */false)
		// The title feature is requested here, before the fragment gives the dialog its content
		// view.
		dialog.window.requestFeature(Window.FEATURE_NO_TITLE)
		contentLayout = root.findViewById(R.id.contentLayout)
		return root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?)
	{
		super.onViewCreated(view, savedInstanceState)
		dialog.setCanceledOnTouchOutside(cancelOnTouchOutside)
	}

	open fun setContent(view: View)
	{
		// Clearing first means a second setContent call replaces the earlier view instead of
		// stacking it.
		contentLayout.removeAllViews()
		contentLayout.addView(view)
	}


	override fun onDismiss(dialog: DialogInterface?) {
		super.onDismiss(dialog)
	}
}
