/*
 * Implements ImmersiveNavigator with an open that ignores all its arguments, so requests made
 * through it neither navigate nor call bundleParams.
 */
package com.ss.android.buzz.immersive.service

import android.content.Context
import android.os.Bundle
import com.ss.android.framework.statistic.params.EventParamHelper

// Navigator that does nothing.
class EmptyImmersiveRouter : ImmersiveNavigator {
    override fun open(
        ctx: Context,
        direction: String,
        enableSliding: Boolean,
        groupId: Long,
        itemId: Long,
        categoryName: String,
        type: ImmersiveCategoryType?,
        helper: EventParamHelper?,
        bundleParams: (Bundle) -> Unit
    ) {
    }
}
