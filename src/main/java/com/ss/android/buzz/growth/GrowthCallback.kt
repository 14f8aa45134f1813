/*
 * Declares the callback surface for a growth feature: shown, click, dismiss, state change,
 * visibility, install state, action, report, reset and error notifications. EmptyGrowthCallback
 * implements every method as a no-op and is registered through ServiceBinding as the
 * GrowthCallback implementation, so code that resolves the interface without another binding gets
 * calls that do nothing.
 */
package com.ss.android.buzz.growth

import com.bytedance.i18n.di.ServiceBinding

interface GrowthCallback {

    fun onShown()

    fun onClicked(clickBy: String)

    fun onStateChanged(state: String, extra: String?)

    fun onVisibilityChanged(visible: Boolean)

    /**
     * Because extra defaults to null, a caller can report only a result and a state.
     */
    fun sendInstallStateEvent(result: Boolean, state: String, extra: String? = null)

    fun onDismissed()

    fun onAction(action: String?)

    fun onReported(state: String, extra: String?)

    fun onReset()

    fun onError(state: String)

    @ServiceBinding(GrowthCallback::class)
    class EmptyGrowthCallback : GrowthCallback {
        override fun onShown() {
        }

        override fun onClicked(clickBy: String) {
        }

        override fun onStateChanged(state: String, extra: String?) {
        }

        override fun onVisibilityChanged(visible: Boolean) {
        }

        override fun sendInstallStateEvent(result: Boolean, state: String, extra: String?) {
        }

        override fun onDismissed() {
        }

        override fun onAction(action: String?) {
        }

        override fun onReported(state: String, extra: String?) {
        }

        override fun onReset() {
        }

        override fun onError(state: String) {
        }
    }

    companion object
}
