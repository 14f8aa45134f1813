/*
 * Fragment showing the trends topic header. It inflates the header layout and builds a section
 * context and a TrendsTopicSectionGroup on the created view. It then feeds that group every
 * successfully loaded TrendsTopic from the topic view model looked up with the host activity. A
 * performance part named trends_topic_detail_header_bind is started in onCreateView and ended on
 * each successful delivery with data. Both calls are keyed by this fragment's hashCode so they
 * pair up.
 */
package com.bytedance.i18n.business.topic.refactor.trends

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.bytedance.i18n.android.jigsaw2.helper.putEventParamHelper
import com.bytedance.i18n.business.topic.framework.TopicDataProvider
import com.bytedance.i18n.business.topic.framework.model.TopicPerformanceItem
import com.bytedance.i18n.business.topic.framework.tracking.TopicTracking
import com.bytedance.i18n.business.topic.refactor.trends.model.TrendsTopic
import com.bytedance.i18n.common_component.performance.PerformanceTracker
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionDataDispatcher
import com.ss.android.buzz.analyse.AnalyseCollector
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.utils.networkenhance.valueobj.Status
import world.social.group.video.share.R

class TrendsTopicHeaderFragment : BuzzBaseFragment() {

    /**
     * Created in onViewCreated only while an activity is attached and null before that, so every
     * use goes through a safe call.
     */
    private var sectionGroup: TrendsTopicSectionGroup? = null

    fun initEventParamHelper(helper: EventParamHelper) {
    }

    override fun onDetach() {
        super.onDetach()
        sectionGroup?.onViewCreated()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        PerformanceTracker.startPart(
            TopicPerformanceItem(TopicTracking.createPrefix(activity)),
            "trends_topic_detail_header_bind",
            hashCode()
        )
        return inflater.inflate(R.layout.trendstopic_fragment_section_trends_topic_header, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            // Runs only when an activity is present; that activity is also the view model lookup
            // key and the source of the tracking prefix.
            val actionDispatcher = ActionDispatcher(
                "SectionTrendsTopicHeaderFragment",
                context
            )
            val analyseCollector = AnalyseCollector(lifecycleOwner = this)
            val sectionContext = SectionContext(
                this,
                analyseCollector,
                TrendsTopic::class.java,
                requireContext(),
                actionDispatcher
            )
            // Puts this fragment's eventParamHelper into the section context's store before the
            // section group is built from that context.
            putEventParamHelper(sectionContext.store, eventParamHelper)
            sectionGroup = TrendsTopicSectionGroup(view, sectionContext)

            // The view model is obtained with the host activity, not with this fragment.
            val viewModel = ClassRegistry.getService(TopicDataProvider::class.java, 521, 2).getTopicViewModel(it).getTopicLiveData<TrendsTopic>()

            // Observed with viewLifecycleOwner, so delivery stops when the view is destroyed and a
            // recreated view registers again. Non-success states and success without data are
            // ignored.
            viewModel.observe(viewLifecycleOwner, Observer { topic ->
                if (topic.status == Status.SUCCESS) {
                    topic.data?.let { data ->
                        sectionGroup?.let { sectionGroup -> SectionDataDispatcher.dispatch(sectionGroup, data) }
                        PerformanceTracker.endPart(
                            TopicPerformanceItem(
                                TopicTracking.createPrefix(
                                    it
                                )
                            ), "trends_topic_detail_header_bind", hashCode()
                        )
                    }
                }
            })
        }
    }
}
