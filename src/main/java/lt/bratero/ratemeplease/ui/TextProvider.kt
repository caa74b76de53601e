package lt.bratero.ratemeplease.ui

import android.content.Context

/**
 * Every getter takes a Context so implementations can resolve text at call time, and each must
 * return a non-null String.
 */
interface TextProvider {
    fun getText1(context: Context): String
    fun getText2(context: Context): String
    fun getText3(context: Context): String
    fun getText4(context: Context): String
    fun getText5(context: Context): String
    fun getText6(context: Context): String
    fun getText7(context: Context): String
    fun getText8(context: Context): String
    fun getText9(context: Context): String
    fun getText10(context: Context): String
    fun getText11(context: Context): String
    fun getText12(context: Context): String
    fun getText13(context: Context): String
    fun getText14(context: Context): String
    fun getText15(context: Context): String
    fun getText16(context: Context): String
}
