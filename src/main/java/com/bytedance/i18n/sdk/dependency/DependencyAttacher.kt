/*
 * Implements DependencyCallback under the ServiceBinding annotation, with all three callbacks
 * empty, so nothing is attached and the selected source is ignored.
 */
package com.bytedance.i18n.sdk.dependency

import android.content.Context
import com.bytedance.i18n.di.ServiceBinding

@ServiceBinding(DependencyCallback::class)
class DependencyAttacher : DependencyCallback {

    override fun attachDependency(context: Context, depend: DependencyProvider) {

    }

    override fun attachProvider(
        provider: DependencyProvider,
        context: Context
    ) {

    }

    override fun onSourceSelected(from: String) {

    }
}
