/*
 * Wraps a ComponentActivity as a zero-argument function that returns its ViewModelStore, read from
 * the activity on each invoke rather than at construction.
 */
package com.bytedance.i18n.business.topic.refactor.trends

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class ActivityViewModelStoreProducer(
    val activity: ComponentActivity
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
