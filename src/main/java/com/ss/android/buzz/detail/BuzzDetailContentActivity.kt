package com.ss.android.buzz.detail

import android.os.Bundle
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.base.BuzzAbsSlideCloseActivity
import com.ss.android.buzz.base.ISwipeBackActivity

/**
 * The post detail screen: it shows BuzzDetailContentFragment, with the intent's extras as the
 * fragment's arguments. The fragment turns swiping the page away off while a comment's replies show,
 * and may take the back press.
 */
class BuzzDetailContentActivity : BuzzAbsSlideCloseActivity(), ISwipeBackActivity {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, DETAIL_FRAGMENT)
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commit()
        }
    }

    override fun setSwipeBackEnabled(enabled: Boolean) {
        setSlideCloseEnabled(enabled)
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(android.R.id.content) as? BuzzAbsFragment
        if (fragment?.handleBackPressed() != true) {
            super.onBackPressed()
        }
    }

    private companion object {
        const val DETAIL_FRAGMENT = "com.ss.android.buzz.detail.BuzzDetailContentFragment"
    }
}
