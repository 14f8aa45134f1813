/*
 * Wraps a ComponentActivity as a zero-argument function returning its default
 * ViewModelProvider.Factory, looked up on each invoke, in the same shape as the store producer.
 */
package com.bytedance.i18n.business.topic.refactor.trends

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class DefaultViewModelFactoryProducer(
    val activity: ComponentActivity
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
