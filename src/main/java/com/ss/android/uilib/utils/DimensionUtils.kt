package com.ss.android.uilib.utils

import android.app.AlertDialog
import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup

/** Converts dp to pixels by the display's density, and reads the screen's size. */
object DimensionUtils {
    private fun metrics(context: Context?) = (context?.resources ?: Resources.getSystem()).displayMetrics

    @JvmStatic
    fun dpToPx(dp: Number): Float = dpToPx(null as Context?, dp)

    @JvmStatic
    fun dpToPx(context: Context?, dp: Number): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), metrics(context))

    @JvmStatic
    fun dpToPx(dp: Number, context: Context?): Float = dpToPx(context, dp)

    @JvmStatic fun dpToPxInt(dp: Number): Int = dpToPx(dp).toInt()

    /** A plain alert dialog builder on the page's context. */
    @JvmStatic fun createDialogBuilder(context: Context?): AlertDialog.Builder = AlertDialog.Builder(context)
    @JvmStatic fun dpToPxFloat(dp: Number): Float = dpToPx(dp)
    @JvmStatic fun dp(dp: Number): Float = dpToPx(dp)
    @JvmStatic fun dp2px(dp: Number): Float = dpToPx(dp)
    @JvmStatic fun dp2px(dp: Number, context: Context?): Int = dpToPx(context, dp).toInt()
    @JvmStatic fun dip2Px(dp: Number): Float = dpToPx(dp)
    @JvmStatic fun dpToPixels(dp: Number): Float = dpToPx(dp)
    @JvmStatic fun dpToPixels(dp: Number, context: Context?): Float = dpToPx(context, dp)
    @JvmStatic fun toPixels(dp: Number): Float = dpToPx(dp)
    @JvmStatic fun toPixels(context: Context?, dp: Number): Float = dpToPx(context, dp)
    @JvmStatic fun deprecateDp2Px(dp: Number): Float = dpToPx(dp)
    @JvmStatic fun calculateDimension(dp: Number): Float = dpToPx(dp)

    /** Sets the view's margins in pixels; a side given as -3 keeps its margin. */
    @JvmStatic
    fun updateMargins(view: View?, left: Int, top: Int, right: Int, bottom: Int) {
        val params = view?.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.setMargins(
            if (left == -3) params.leftMargin else left,
            if (top == -3) params.topMargin else top,
            if (right == -3) params.rightMargin else right,
            if (bottom == -3) params.bottomMargin else bottom
        )
        view.layoutParams = params
    }

    @JvmStatic fun getScreenWidth(context: Context?): Int = metrics(context).widthPixels
    /** A cover's width unless its card sets one: the screen's. */
    @JvmStatic fun getDefaultWidth(context: Context?): Int = getScreenWidth(context)
    @JvmStatic fun getScreenHeight(context: Context?): Int = metrics(context).heightPixels
    @JvmStatic fun getScreenMinSize(context: Context?): Int = minOf(getScreenWidth(context), getScreenHeight(context))

    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int {
        val resources = context?.resources ?: Resources.getSystem()
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    /** Sets the view's visibility where it differs. */
    @JvmStatic
    fun setVisibility(view: View?, visibility: Int) {
        if (view != null && view.visibility != visibility) {
            view.visibility = visibility
        }
    }
}

/** Density-scaled pixels for dp, by the display that the app runs on. */
fun dpToPxDefault(dp: Number): Float = DimensionUtils.dpToPx(dp)
