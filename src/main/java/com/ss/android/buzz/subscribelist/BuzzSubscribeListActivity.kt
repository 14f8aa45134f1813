package com.ss.android.buzz.subscribelist

import android.os.Bundle
import com.ss.android.buzz.base.BuzzAbsActivity

/** The followers or followings page (//topbuzz/subscribelist): the list gets the intent's extras. */
class BuzzSubscribeListActivity : BuzzAbsActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val page = BuzzSubscribeListFragment().apply { arguments = intent.extras ?: Bundle() }
            supportFragmentManager.beginTransaction().add(android.R.id.content, page).commit()
        }
    }
}
