/*
 * Holds the title and message for content shown inside the given dialog.
 */
package lt.bratero.ratemeplease.abs

abstract class DialogContent(val dialog: BaseDialogFragment)
{
	abstract val title: String
	abstract val message: String
}
