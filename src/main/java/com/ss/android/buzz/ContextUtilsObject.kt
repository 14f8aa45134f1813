package com.ss.android.buzz

import android.content.Context
import androidx.appcompat.app.AppCompatActivity

/** The activity lookups of ContextUtils.kt, called through one name. */
object ContextUtils {
    /** The AppCompatActivity that [context] wraps, or null where it wraps none. */
    fun getActivity(context: Context?): AppCompatActivity? = context?.getActivity()

    fun toAppCompatActivity(context: Context?): AppCompatActivity? = getActivity(context)

    fun getAppCompatActivity(context: Context?): AppCompatActivity? = getActivity(context)

    fun findActivity(context: Context?): AppCompatActivity? = getActivity(context)
}

/** ContextUtils, under the name the home tab calls it by. */
typealias ActivityFinder = ContextUtils

/** The AppCompatActivity that [context] wraps, under the name the profile pages call. */
fun findAppCompatActivity(context: Context?): AppCompatActivity? = context?.getActivity()

/** The AppCompatActivity that [context] wraps, under the name the search cards call. */
fun getActivity(context: Context?): AppCompatActivity? = context?.getActivity()

/** The AppCompatActivity that [context] wraps, under the name the search history calls. */
fun findActivity(context: Context?): AppCompatActivity? = context?.getActivity()
