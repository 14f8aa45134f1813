/*
 * Reports an impression of the contacts dialog after tagging the fragment's event parameters with
 * a homepage show stage.
 */
package com.ss.android.buzz.profile

import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.home.category.follow.contacts.dialog.ContactsDialogView
import com.ss.android.buzz.profile2.ProfileFragment

internal suspend fun showFbContactsStage(fragment: ProfileFragment) {
    fragment.run {
        val helper = getEventParamHelper()
        // The stage key is put on the helper before it is handed to reportImpression, so the
        // report carries it.
        helper.put("show_stage", "homepage")
        ClassRegistry.getService(ContactsDialogView::class.java, 248, 2).reportImpression(helper)
    }
}
