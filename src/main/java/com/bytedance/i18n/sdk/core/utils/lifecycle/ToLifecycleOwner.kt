package com.bytedance.i18n.sdk.core.utils.lifecycle

import android.app.Activity
import androidx.lifecycle.LifecycleOwner

/** The activity as a lifecycle owner, where it is one. */
fun Activity.toLifecycleOwner(): LifecycleOwner? = this as? LifecycleOwner
