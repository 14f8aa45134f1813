/*
 * Gives football screens a fixed frame: header, content and title slots under an app bar, plus a
 * sliding tab strip. onCreateView stores the inflater and inflates the frame. onViewCreated then
 * asks the subclass for the three slot views, hands the tab strip to the BuzzHomeTabService
 * obtained from ClassRegistry, and registers an app bar listener. That listener forwards state and
 * offset changes to open hooks. Subclasses supply views and override hooks rather than building
 * the frame.
 */
package com.ss.android.football.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.immersionbar.ImmersionBar
import com.google.android.material.appbar.AppBarLayout
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.buzz.home.BuzzHomeTabService
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.appbar.AppBarStateChangeListener

import world.social.group.video.share.R

abstract class FootballBaseFragment : BuzzBaseFragment(), FootballFragmentContract {
    /**
     * Set in onCreateView and read by setupLayouts, so it is initialized before any create*View
     * call runs.
     */
    protected lateinit var inflater: LayoutInflater

    private fun bindAppBarListener() {
        requireView().findViewById<AppBarLayout>(R.id.base_appbar_layout).addOnOffsetChangedListener(
            AppBarListener()
        )
    }

    /**
     * If ImmersionBar.of returns null, the chain stops and the status bar is left as it is.
     */
    override fun hideStatusBar() {
        ImmersionBar.of(this)
            ?.statusBarDarkFont(true)
            ?.transparentStatusBar(true)
            ?.init()
    }

    /**
     * Each slot view is created with its slot as parent and then added to it, so create*View
     * implementations must return a view that has no parent yet; addView throws on a view that
     * already has one.
     */
    private fun setupLayouts() {
        requireView().findViewById<FrameLayout>(R.id.base_head_layout).addView(
            createHeaderView(inflater, requireView().findViewById(R.id.base_head_layout))
        )
        requireView().findViewById<FrameLayout>(R.id.base_content_layout).addView(
            createContentView(inflater, requireView().findViewById(R.id.base_content_layout))
        )
        requireView().findViewById<FrameLayout>(R.id.base_title_layout).addView(
            createTitleView(inflater, requireView().findViewById(R.id.base_title_layout))
        )
        (ClassRegistry.require(BuzzHomeTabService::class.java, 503, 2))
                .setupTabLayout(requireView().findViewById(R.id.football_sliding_tabs))
    }

    /**
     * By default the hosting activity keeps slide-close enabled; FootballTabFragment overrides
     * this with pager state.
     */
    override fun isInteractive(): Boolean {
        return true
    }


    abstract fun createHeaderView(inflater: LayoutInflater, parent: ViewGroup): View
    abstract fun createContentView(inflater: LayoutInflater, parent: ViewGroup): View
    abstract fun createTitleView(inflater: LayoutInflater, parent: ViewGroup): View

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The slots are filled before the listener is bound, so subclasses that call super first
        // in onViewCreated can rely on all three views existing.
        setupLayouts()
        bindAppBarListener()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.inflater = inflater
        return inflater.inflate(R.layout.football_base_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    inner class AppBarListener : AppBarStateChangeListener() {

        override fun onStateChanged(appBarLayout: AppBarLayout, state: AppBarStateChangeListener.State) {
            onAppBarStateChanged(appBarLayout, state)
        }

        override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
            // The base listener handles the offset before the subclass hook sees it.
            super.onOffsetChanged(appBarLayout, verticalOffset)
            onAppBarOffsetChanged(appBarLayout, verticalOffset)
        }
    }

    open fun onAppBarStateChanged(appBarLayout: AppBarLayout, state: AppBarStateChangeListener.State) {
    }

    open fun onAppBarOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {

    }

    override fun bindStatisticHelper(helper: EventParamHelper) {
    }
}
