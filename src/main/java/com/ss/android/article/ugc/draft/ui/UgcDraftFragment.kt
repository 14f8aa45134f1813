/*
 * Lists the user's saved drafts. On view creation it reports an entry event and sets up a
 * divider-decorated RecyclerView. The list adapter sends item clicks to a handler that routes back
 * into the matching publish flow, and it passes items to an interceptor that forwards them to the
 * host activity. A view model's draft list is observed, and each emission is mapped into typed
 * item objects behind a leading description entry. The fragment then shows either the list or an
 * empty layer, depending on whether any draft followed that entry. The back button finishes the
 * host activity.
 */
package com.ss.android.article.ugc.draft.ui

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.service.ServiceLocator
import com.bytedance.i18n.ugc.router.api.UgcRouterParams
import com.bytedance.i18n.ugc.router.api.UgcRouterService
import com.ss.android.article.ugc.base.AbsUgcFragment
import com.bytedance.i18n.ugc.publish.params.UgcPublishPicturesParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishPoemParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishRepostParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishTemplateParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishVideoParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishVoteParams
import com.ss.android.article.ugc.bean.draft.UgcDraftToPostParams
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.draft.DraftListViewModel
import com.ss.android.article.ugc.draft.item.DescriptionDraftItem
import com.ss.android.article.ugc.draft.item.DraftItem
import com.ss.android.article.ugc.draft.model.EmptyDraftItem
import com.ss.android.article.ugc.draft.item.ImageDraftItem
import com.ss.android.article.ugc.draft.item.PoemDraftItem
import com.ss.android.article.ugc.draft.model.LinkDraftItem
import com.ss.android.article.ugc.draft.model.MvDraftItem2
import com.ss.android.article.ugc.draft.model.PollDraftItem
import com.ss.android.article.ugc.draft.listener.DraftItemInterceptor
import com.ss.android.article.ugc.draft.listener.DraftItemListener
import com.ss.android.article.ugc.event.DraftBoxEnterEvent
import com.ss.android.article.ugc.event.EventReporter
import com.ss.android.buzz.resourcePreload.PreloadAssetRequest
import com.ss.android.buzz.resourcePreload.toPreloadUri
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSImageView
import kotlinx.coroutines.launch
import world.social.group.video.share.R

class UgcDraftFragment : AbsUgcFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.a0j, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val dividerItemDecoration =
            DividerItemDecoration(activity, RecyclerView.VERTICAL)

        // The custom divider is set only while the fragment is attached to an activity; otherwise
        // the decoration keeps the drawable it was built with.
        val divider = activity?.let { ContextCompat.getDrawable(it, R.drawable.ahf) }
        divider?.let {
            dividerItemDecoration.setDrawable(it)
        }

        // The publish type read from the arguments may be null and is passed into the entry event
        // as is.
        EventReporter.report(DraftBoxEnterEvent(arguments?.getString("enter_publish_type")), UgcDependencies.getInstance().eventHelper())

        requireView().findViewById<RecyclerView>(R.id.draft_recycler_view).addItemDecoration(dividerItemDecoration)

        val adapter = DraftListAdapter(
            DraftItemClickHandler(this),
            object : DraftItemInterceptor {
                // The interceptor returns true for every item, whether or not the host is a
                // UgcDraftActivity that actually received the item.
                override fun intercept(draftItem: DraftItem): Boolean {
                    (activity as? UgcDraftActivity)?.handleDraftItem(draftItem)
                    return true
                }
            }
        )
        requireView().findViewById<RecyclerView>(R.id.draft_recycler_view).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.draft_recycler_view).adapter = adapter

        // The empty-state image is resolved as a preloaded asset from the bundled path, with
        // the second argument used as its fallback source.
        requireView().findViewById<SSImageView>(R.id.iv_draft_empty).loadUri(
            PreloadAssetRequest(
                "ugc/draft/no_draft.png",
                "http://p0.cdn.example/large/f05e73365b3e4117cd4e.webp"
            ).toPreloadUri()
        )

        // A fresh view model is built on every view creation and observed with the fragment's
        // view lifecycle owner.
        val viewModel = DraftListViewModel()

        // Each emission rebuilds the whole item list from scratch and replaces the adapter's
        // contents, rather than patching the previous list.
        viewModel.drafts().observe(
            viewLifecycleOwner,
            object : Observer<List<UgcDraftToPostParams>> {
                override fun onChanged(t: List<UgcDraftToPostParams>) {
                    val list = mutableListOf<Any>()
                    // The first entry is always the placeholder item, so a size of one means no drafts.
                    list.add(DescriptionDraftItem())
                    t.forEach {
                        // Params that match none of these types add no item, so such drafts
                        // neither appear nor count toward the empty check; video params are
                        // wrapped in EmptyDraftItem.
                        when (it.toPostParams) {
                            is UgcPublishPicturesParams ->
                                list.add(ImageDraftItem(it.traceParams, it.toPostParams.draftId, it.toPostParams))
                            is UgcPublishVideoParams ->
                                list.add(EmptyDraftItem(it.traceParams, it.toPostParams.draftId, it.toPostParams))
                            is UgcPublishTemplateParams ->
                                list.add(MvDraftItem2(it.traceParams, it.toPostParams.draftId, it.toPostParams))
                            is UgcPublishPoemParams ->
                                list.add(PoemDraftItem(it.traceParams, it.toPostParams.draftId, it.toPostParams))
                            is UgcPublishVoteParams ->
                                list.add(PollDraftItem(it.traceParams, it.toPostParams.draftId, it.toPostParams))
                            is UgcPublishRepostParams ->
                                list.add(LinkDraftItem(it.traceParams, it.toPostParams.draftId, it.toPostParams))
                        }
                    }
                    adapter.setItems(list)
                    // Example: an emission with two picture drafts gives three entries and shows
                    // the list, while an empty emission, or one holding only unmatched types,
                    // leaves a size of one and shows the empty layer.
                    if (list.size <= 1) {
                        requireView().findViewById<RecyclerView>(R.id.draft_recycler_view).visibility = View.GONE
                        requireView().findViewById<ConstraintLayout>(R.id.draft_empty_layer).visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<RecyclerView>(R.id.draft_recycler_view).visibility = View.VISIBLE
                        requireView().findViewById<ConstraintLayout>(R.id.draft_empty_layer).visibility = View.GONE
                    }
                }
            }
        )
        requireView().findViewById<ImageView>(R.id.iv_draft_back).setOnClickListener(
            FinishClickListener(
                this
            )
        )
    }

    class FinishClickListener(
        val impl: UgcDraftFragment
    ) :
        DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {

        override fun doClick(v: View?) {
            v ?: return
            // Finishing closes the whole host activity, not just this fragment, and nothing
            // happens if the fragment is already detached.
            impl.activity?.finish()
        }
    }

    class DraftItemClickHandler(private val fragment: UgcDraftFragment) : DraftItemListener {
        override fun onDraftClick(draftItem: DraftItem) {
            // Routing runs on the main dispatcher in the fragment's scope; a detached fragment,
            // missing trace params or missing draft params ends the click without routing.
            fragment.launch(UgcDependencies.getInstance().dispatchers.mainContext) {
                val activity = fragment.activity ?: return@launch
                val traceParams = draftItem.traceParams ?: return@launch
                val draftParams = draftItem.draftParams ?: return@launch

                // A single elapsedRealtime reading serves as both the page-enter time and the
                // trace start time, so these two event params are always equal.
                val enterPageTime = SystemClock.elapsedRealtime()
                val typeName = traceParams.publishType

                val traceStartTime = enterPageTime

                // The event params name draft_box as the page name, the enter source and the click
                // source, and they carry the publish type taken from the trace params.
                val commonParam = EventParamHelper(fragment.statisticHelper, "draft_box").apply {
                    this.put("ugc_publish_page_enter_from", "draft_box")
                    this.put("ugc_publish_page_enter_start_time", enterPageTime)
                    this.put("ugc_publish_type", typeName)

                    this.put("ugc_click_by", "draft_box")
                    this.put("ugc_trace_start_time", traceStartTime)
                }

                // The trace params are copied with clickBy replaced, so the router gets the
                // draft_box source while the item's own trace params stay unchanged.
                ServiceLocator.getService(UgcRouterService::class.java).route(
                    activity,
                    traceParams.copy(clickBy = "draft_box"),
                    draftParams,
                    commonParam,
                    UgcRouterParams()
                )
            }
        }
    }
}
