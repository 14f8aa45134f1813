package com.bytedance.i18n.sdk.core.utils.lifecycle

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.sdk.core.utils.context.getActivity

/** The activity as a lifecycle owner, where it is one. */
fun Activity.toLifecycleOwner(): LifecycleOwner? = this as? LifecycleOwner

/** The activity that the context belongs to, as a lifecycle owner, where it is one. */
fun Context.toLifecycleOwner(): LifecycleOwner? = getActivity() as? LifecycleOwner
