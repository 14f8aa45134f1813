package com.ss.android.article.ugc.draft.ui

import android.os.Bundle
import com.ss.android.article.ugc.base.AbsUgcActivity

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

    companion object {
        private const val DRAFT_LIST_FRAGMENT = "com.ss.android.article.ugc.draft.ui.UgcDraftFragment"
    }
}
