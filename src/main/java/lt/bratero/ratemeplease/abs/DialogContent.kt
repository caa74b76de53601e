package lt.bratero.ratemeplease.abs

/**
 * Supplies the title and message text for the dialog it belongs to.
 */
abstract class DialogContent(val dialog: BaseDialogFragment)
{
	abstract fun getTitle(): String
	abstract fun getMessage(): String
}
