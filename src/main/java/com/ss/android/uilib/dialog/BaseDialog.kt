package com.ss.android.uilib.dialog

import android.app.Activity
import android.app.Dialog

/**
 * The app's base dialog: a themed Dialog that keeps the activity it shows over.
 */
open class BaseDialog(@JvmField var activity: Activity, themeResId: Int) : Dialog(activity, themeResId)
