/*
 * Stores and reads the class name of the next step under the single key next_strategy_class_name,
 * whether the holder is a Bundle, an Intent's extras, an activity's intent or a fragment's
 * arguments. Every put and get variant forwards to one of a few base methods. A name written by
 * any setter can therefore be read back by any getter for the same kind of holder.
 */
package com.bytedance.i18n.ugc.strategy

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Carries the class name of the step that follows a page, in the page's arguments or intent.
 */
object StrategyBundleHelper {
    private const val KEY_NEXT_STRATEGY = "next_strategy_class_name"

    /**
     * A null name is stored as a null string, and the getters then return it as null.
     */
    @JvmStatic
    fun putNextStrategyClassName(bundle: Bundle, className: String?) = bundle.putString(KEY_NEXT_STRATEGY, className)

    @JvmStatic
    fun putNextStrategy(bundle: Bundle, className: String?) = putNextStrategyClassName(bundle, className)

    @JvmStatic
    fun putNextStrategyName(bundle: Bundle, className: String?) = putNextStrategyClassName(bundle, className)

    @JvmStatic
    fun put(bundle: Bundle, className: String?) = putNextStrategyClassName(bundle, className)

    @JvmStatic
    fun putStrategyClassName(bundle: Bundle, className: String?) = putNextStrategyClassName(bundle, className)

    @JvmStatic
    fun putStrategyName(bundle: Bundle, className: String?) = putNextStrategyClassName(bundle, className)

    @JvmStatic
    fun getStrategyClassName(bundle: Bundle): String? = bundle.getString(KEY_NEXT_STRATEGY)

    /**
     * Returns the same intent so the call can be chained while a launch is built.
     */
    @JvmStatic
    fun setStrategyClassName(intent: Intent, className: String?): Intent = intent.putExtra(KEY_NEXT_STRATEGY, className)

    @JvmStatic
    fun getStrategyClassName(intent: Intent): String? = intent.getStringExtra(KEY_NEXT_STRATEGY)

    @JvmStatic
    fun getStrategyName(bundle: Bundle): String? = getStrategyClassName(bundle)

    /**
     * Null when the activity has no intent, the intent has no extras or the key is absent.
     */
    @JvmStatic
    fun getNextStrategyClassName(activity: Activity): String? = activity.intent?.extras?.getString(KEY_NEXT_STRATEGY)

    @JvmStatic
    fun getNextStrategyClassName(fragment: Fragment): String? = fragment.arguments?.getString(KEY_NEXT_STRATEGY)

    @JvmStatic
    fun getNextStrategy(fragment: Fragment): String? = getNextStrategyClassName(fragment)

    @JvmStatic
    fun getNextStrategy(activity: Activity): String? = getNextStrategyClassName(activity)

    @JvmStatic
    fun getStrategy(activity: Activity): String? = getNextStrategyClassName(activity)

    @JvmStatic
    fun getNextStrategyName(activity: Activity): String? = getNextStrategyClassName(activity)

    @JvmStatic
    fun getStrategyName(activity: Activity): String? = getNextStrategyClassName(activity)
}
