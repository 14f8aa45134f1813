package com.bytedance.i18n.business.helo.entrance.service

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.ss.android.buzz.main.MainViewModel
import com.ss.android.buzz.main.MainViewState

/**
 * The main page as its tabs see it: the state of the main page in an activity.
 */
interface HeloEntranceService {
    /** Whether the activity hosts the main page, whose state getMainViewState gives. */
    fun isSupported(activity: FragmentActivity): Boolean

    fun getMainViewState(activity: FragmentActivity): MainViewState?

    fun mainViewState(activity: FragmentActivity): MainViewState? = getMainViewState(activity)

    fun isEntranceShown(activity: FragmentActivity): Boolean = isSupported(activity)

    /** Whether the entrance shows in the activity, which then has less room at its bottom. */
    fun check(activity: Activity): Boolean = activity is FragmentActivity && isEntranceShown(activity)

    fun isEntranceVisible(activity: FragmentActivity): Boolean = isSupported(activity)

    fun getEntrance(activity: FragmentActivity): MainViewState? = getMainViewState(activity)

    fun getMainViewModel(activity: FragmentActivity): MainViewModel? =
        if (isSupported(activity)) getMainViewState(activity) as? MainViewModel else null
}
