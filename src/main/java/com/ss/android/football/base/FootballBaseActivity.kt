/*
 * Hosts one FootballBaseFragment in a slide-to-close activity and lets that fragment decide
 * whether the swipe-to-close gesture is allowed. onCreate fills the container and keeps the
 * fragment as fragmentContract, and dispatchTouchEvent checks it on each touch-down before any
 * view gets the event.
 */
package com.ss.android.football.base

import android.os.Bundle
import android.view.MotionEvent

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.ss.android.buzz.base.BuzzAbsSlideCloseActivity

import world.social.group.video.share.R

abstract class FootballBaseActivity : BuzzAbsSlideCloseActivity() {
    private var fragmentContract: FootballFragmentContract? = null

    /**
     * While no fragment is attached, slide-close stays enabled.
     */
    private fun isContentInteractive(): Boolean = fragmentContract?.isInteractive() ?: true

    private fun performTransaction(block: FragmentTransaction.() -> Unit) {
        supportFragmentManager.beginTransaction().also {
            it.block()
            it.commit() // commit the transaction
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // Only ACTION_DOWN is checked, so the decision holds for the whole gesture. The hook
            // gets raw screen coordinates before slide-close is updated.
            onTouchDown(ev.rawX.toInt(), ev.rawY.toInt())
            setSlideCloseEnabled(isContentInteractive())
        }
        return super.dispatchTouchEvent(ev)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.football_base_activity)
        // After recreation the fragment manager has already restored the fragment, so reusing it
        // avoids adding a second copy. contentFragment is called only when the container is empty.
        var fragment = supportFragmentManager.findFragmentById(R.id.container) as? FootballBaseFragment
        if (fragment == null) {
            fragment = contentFragment()
            replaceFragment(fragment, R.id.container)
        }
        fragmentContract = fragment
    }

    abstract fun contentFragment(): FootballBaseFragment

    private fun replaceFragment(fragment: Fragment, containerId: Int) = performTransaction { replace(containerId, fragment) }

    open fun onTouchDown(x: Int, y: Int) {}
}
