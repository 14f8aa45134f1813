/*
 * Hosts a video feed inside a titled screen. The layout is inflated, the title bar takes its text
 * from the video_fragment_title argument (or an empty string), and a configurable feed fragment
 * from FeedCardService is added once under TAG. Progress updates that reach this fragment are
 * forwarded to that child if it implements ProgressListener.
 */
package com.ss.android.buzz.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.business.service.feed.card.FeedCardService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.immersionbar.ImmersionBar
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.buzz.listener.ProgressListener
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

class BuzzMainVideoFragment : BuzzBaseFragment(), ProgressListener {

    companion object {
        const val TAG = "BuzzMainVideoFragment_Tag"
    }

    var selectedIndex = -1

    override fun initImmersionBar() {
        ImmersionBar.with(this)?.statusBarDarkFont(true)?.fitsSystemWindows(true)
            ?.titleBar(R.id.title_bar)?.init()
    }

    /**
     * Looks the child up by TAG on every call, so progress is silently dropped before the child is
     * added or if the child is not a ProgressListener.
     */
    override fun onProgress(progress: Int) {
        (childFragmentManager.findFragmentByTag(TAG) as? ProgressListener)
            ?.onProgress(progress)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<SSTextView?>(R.id.title_bar)?.also {
            it.text = arguments?.getString("video_fragment_title") ?: ""
        }
        // After recreation the child fragment manager restores the feed itself, so adding it again
        // would stack a second feed under the same tag.
        if (childFragmentManager.findFragmentByTag(TAG) != null) return
        val transaction = childFragmentManager.beginTransaction()
        val feedCardService = ClassRegistry.require(FeedCardService::class.java, 137, 2)
        transaction.add(
            R.id.video_fragment_container,
            feedCardService.createFeedFragment(
                EventParamHelper(
                    this.eventParamHelper,
                    "video_feed"
                ),
                Bundle().also {
                    // The child receives a new Bundle filled from eventParamHelper.toBundle
                    // applied to this fragment's arguments, not the arguments object itself.
                    it.putAll(this.eventParamHelper.toBundle(this.arguments))
                },
                "",
                FeedType.CONFIGURABLE_FEED
            ),
            TAG
        ).commitAllowingStateLoss()
    }

    fun bindStatisticHelper(helper: EventParamHelper) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.home_video_main_feed_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
