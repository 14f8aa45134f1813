package com.ss.android.article.ugc.draft.ui

import android.os.Bundle
import com.ss.android.article.ugc.base.AbsUgcActivity
import com.ss.android.article.ugc.draft.item.DraftItem

/**
 * The draft box: hosts the draft list (UgcDraftFragment), which gets this screen's extras
 * (enter_publish_type) as its arguments.
 */
class UgcDraftActivity : AbsUgcActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, DRAFT_LIST_FRAGMENT)
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
        }
    }

    /** A long-pressed draft of the list: asks whether to delete it. */
    fun handleDraftItem(draftItem: DraftItem) {
        DraftDeleteDialog(draftItem).show(supportFragmentManager, DRAFT_DELETE_DIALOG)
    }

    companion object {
        private const val DRAFT_DELETE_DIALOG = "draft_delete_dialog"
        private const val DRAFT_LIST_FRAGMENT = "com.ss.android.article.ugc.draft.ui.UgcDraftFragment"
    }
}
