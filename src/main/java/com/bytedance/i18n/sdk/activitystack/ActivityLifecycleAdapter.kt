package com.bytedance.i18n.sdk.activitystack

/** Activity callbacks that do nothing until overridden: [ActivityStack.ActivityLifecycleAdapter]. */
typealias ActivityLifecycleAdapter = ActivityStack.ActivityLifecycleAdapter
