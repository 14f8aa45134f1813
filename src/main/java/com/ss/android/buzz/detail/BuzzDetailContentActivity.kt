package com.ss.android.buzz.detail

import android.os.Bundle
import com.ss.android.buzz.base.BuzzAbsSlideCloseActivity

/**
 * The post detail screen: it shows BuzzDetailContentFragment, with the intent's extras as the
 * fragment's arguments.
 */
class BuzzDetailContentActivity : BuzzAbsSlideCloseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, DETAIL_FRAGMENT)
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commit()
        }
    }

    private companion object {
        const val DETAIL_FRAGMENT = "com.ss.android.buzz.detail.BuzzDetailContentFragment"
    }
}
