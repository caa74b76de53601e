/*
 * Pairs a dialog fragment with a tag that subclasses must supply.
 */
package com.aldeto.feedme.abs

abstract class DialogHolder(val dialog: BaseDialogFragment) {

    abstract val tag: String
}
