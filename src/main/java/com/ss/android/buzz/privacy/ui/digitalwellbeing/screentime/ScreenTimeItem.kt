package com.ss.android.buzz.privacy.ui.digitalwellbeing.screentime

/**
 * One row of the screen time choices: a limit in minutes, and whether it is the one chosen.
 */
data class ScreenTimeItem(val timeLimit: Int, val selected: Boolean)
