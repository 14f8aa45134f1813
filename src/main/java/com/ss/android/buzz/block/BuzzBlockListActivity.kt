package com.ss.android.buzz.block

import android.os.Bundle
import com.ss.android.buzz.base.BuzzAbsActivity

/** The blocked accounts page (//buzz/block), which the privacy page's last row opens. */
class BuzzBlockListActivity : BuzzAbsActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, BuzzBlockListFragment()).commit()
        }
    }
}
