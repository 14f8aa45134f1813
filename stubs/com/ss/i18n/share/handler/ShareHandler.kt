// Stand-in for the maker's share SDK: another form of PollenShareHandler (execute, isRequestCode),
// with the intent check its handlers call on their activity.
package com.ss.i18n.share.handler

import android.app.Activity
import android.content.Intent
import com.ss.i18n.share.model.IPollenModel

abstract class ShareHandler<T : IPollenModel>(shareModel: T, activity: Activity) :
    PollenShareHandler<T>(shareModel, activity) {

    @Throws(Exception::class)
    abstract fun execute()

    open fun isRequestCode(requestCode: Int): Boolean = false

    @Throws(Exception::class)
    override fun share() = execute()

    override fun isValidRequestCode(requestCode: Int): Boolean = isRequestCode(requestCode)

    /** Whether an installed app answers the intent. */
    fun Activity.canHandleIntent(intent: Intent): Boolean = canHandle(this, intent)
}
