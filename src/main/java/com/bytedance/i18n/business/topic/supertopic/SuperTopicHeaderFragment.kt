/*
 * Shows the header of a normal topic page. It inflates the header layout, builds a section context
 * and a NormalTopicHeaderSectionGroup over that view, and feeds the group each successfully loaded
 * topic from the activity's shared topic holder. The immersion bar setup places the header layout
 * as a title bar with a top margin for the status bar. Data flows from the topic LiveData, through
 * a status check, into SectionDataDispatcher.
 */
package com.bytedance.i18n.business.topic.supertopic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.bytedance.i18n.android.jigsaw2.helper.putEventParamHelper
import com.bytedance.i18n.business.topic.framework.TopicDataProvider
import com.bytedance.i18n.business.topic.supertopic.section.NormalTopicHeaderSectionGroup
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionDataDispatcher
import com.ss.android.uilib.utils.DimensionUtils
import com.bytedance.i18n.sdk.immersionbar.ImmersionBar
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.analyse.AnalyseCollector
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.utils.networkenhance.valueobj.Status
import kotlinx.android.synthetic.main.supertopic2_section_group_normal_topic_header.*
import world.social.group.video.share.R

class SuperTopicHeaderFragment : BuzzBaseFragment() {
    /**
     * topic_header_normal_layout is looked up in the fragment's view, so this has to run after
     * onCreateView has inflated it.
     */
    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.apply {
            setTitleBar(this@SuperTopicHeaderFragment, topic_header_normal_layout)
            setTitleBarMarginTop(this@SuperTopicHeaderFragment, topic_header_normal_layout)
        }
    }


    companion object {
        // header 的缩进
        val headerPadding = DimensionUtils.dpToPx(8)

        // header 的高度
        val headerHeight = DimensionUtils.dpToPx(64).toInt()
    }

    override fun initEventParams(helper: EventParamHelper) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.supertopic2_section_group_normal_topic_header, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an attached activity nothing is wired up and the header stays empty.
        activity?.let { activity ->
            val sectionContext = SectionContext(
                this,
                AnalyseCollector(lifecycleOwner = this),
                BuzzTopic::class.java,
                requireContext(),
                ActionDispatcher("SectionTrendsTopicHeaderFragment", context))
            // The event params go into the context's store before the group is built, so they are
            // already present when its sections are created.
            putEventParamHelper(sectionContext.store, eventParamHelper)
            val group = NormalTopicHeaderSectionGroup(view, sectionContext)
            // Observing with viewLifecycleOwner ties the subscription to the view, so it ends at
            // onDestroyView and a recreated view registers again without piling up observers.
            ClassRegistry.require(TopicDataProvider::class.java, 521, 2).getTopicHolder(activity).topicLiveData()
                .observe(viewLifecycleOwner, Observer { resource ->
                    if (resource.status == Status.SUCCESS) {
                        resource.data?.let { SectionDataDispatcher.dispatch(group, it) }
                    }
                })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
