/*
 * Returns the ViewModelStore of whatever owner ownerProducer yields. It calls ownerProducer on
 * each invoke, so the owner is resolved late, not at construction.
 */
package com.bytedance.i18n.business.topic.refactor.trends

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class ViewModelStoreProducer(
    val ownerProducer: Function0<ViewModelStoreOwner>
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
