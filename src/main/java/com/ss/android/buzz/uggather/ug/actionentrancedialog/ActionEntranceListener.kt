package com.ss.android.buzz.uggather.ug.actionentrancedialog

import androidx.fragment.app.FragmentManager

/** Told of an action on the activity entrance dialog shown through the manager. */
interface ActionEntranceListener {
    fun onDialogAction(manager: FragmentManager, i: Int, i2: Int)
}
