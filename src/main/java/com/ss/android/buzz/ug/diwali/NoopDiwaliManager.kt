/*
 * Empty DiwaliHandler: scheduling, showing and downloading do nothing, and fireworksPath is an
 * empty string.
 */
package com.ss.android.buzz.ug.diwali

import android.content.Context
import com.bytedance.i18n.di.ServiceBinding

@ServiceBinding(DiwaliHandler::class)
class NoopDiwaliManager :
    DiwaliHandler {
    override fun scheduleNextCheck(context: Context) {
    }

    override fun tryShowFireworks(context: Context) {
    }

    override val fireworksPath: String get() = ""

    override fun downloadResource(context: Context?) {
    }
}
