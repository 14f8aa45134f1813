/*
 * Shows a full-screen, frameless dialog that lists word-background categories in a five-column
 * grid and passes each pick to an activity-scoped UgcWordBgViewModel. onCreate sends an enter
 * trace event, gets the shared view model and observes two streams: the category resource, which
 * drives the refresh spinner, the retry panel and the adapter contents, and the selected set,
 * which is matched item by item against the adapter. onViewCreated wires up close, retry,
 * pull-to-refresh and taps outside the panel. On destroy, the view model's current category
 * content type is reported together with the draft id from the trace params.
 */
package com.bytedance.i18n.ugc.postedit.words.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bytedance.i18n.ugc.list.ListAdapterBuilder
import com.bytedance.i18n.ugc.postedit.words.model.WordCategory
import com.bytedance.i18n.ugc.postedit.words.viewmodel.UgcWordBgViewModel
import com.bytedance.i18n.ugc.postedit.words.ui.categorieslist.CategoriesAdapter
import com.bytedance.i18n.ugc.postedit.words.ui.categorieslist.CategoryClickListener
import com.bytedance.i18n.ugc.postedit.words.ui.categorieslist.CategoryHeaderItem
import com.bytedance.i18n.ugc.postedit.words.ui.categorieslist.CategoryItem
import com.bytedance.i18n.ugc.postedit.words.ui.categorieslist.CategoryListItem
import com.bytedance.i18n.ugc.trace.TraceKeys
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.passthrough.PassThroughHelper
import com.ss.android.article.ugc.event.UgcTraceEnterEvent
import com.ss.android.article.ugc.event.WordBgCategorySelectedEvent
import com.ss.android.buzz.event.BuzzEventBus
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.page.AbsDialogFragment
import com.ss.android.utils.networkenhance.valueobj.Status
import world.social.group.video.share.R

class UgcWordWithPicBgCategoriesDialogFragment : AbsDialogFragment() {
    /**
     * Assigned in onCreate; the category callback and both listener classes read it, so they only
     * work after onCreate has run.
     */
    private lateinit var wordBgViewModel: UgcWordBgViewModel

    private val listAdapterBuilder = ListAdapterBuilder()

    /**
     * The click only forwards to the view model; the highlight changes later, when
     * selectedCategories emits and updateSelection runs.
     */
    private val categoriesAdapter = CategoriesAdapter(object :
        CategoryClickListener {
        override fun onCategoryClick(category: WordCategory) {
            wordBgViewModel.selectCategory(category)
        }
    })

    /**
     * Debounced, so repeated taps within the interval dismiss only once; a null view is ignored.
     */
    internal class PanelCloseListener(
        interval: Long,
        val fragment: UgcWordWithPicBgCategoriesDialogFragment
    ) : DebouncedClickListener(interval) {
        override fun onDebouncedClick(v: View?) {
            if (v != null) {
                fragment.dismiss()
            }
        }
    }

    /**
     * Reaches the fragment's private view model directly, which Kotlin allows for a nested class;
     * a refresh should re-emit LOADING and then SUCCESS or ERROR through categoryItems.
     */
    internal class RetryClickListener(
        interval: Long,
        val fragment: UgcWordWithPicBgCategoriesDialogFragment
    ) : DebouncedClickListener(interval) {
        override fun onDebouncedClick(v: View?) {
            if (v != null) {
                fragment.wordBgViewModel.refresh()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /** upload enter page event */
        BuzzEventBus.send(
            UgcTraceEnterEvent(
                getTraceParams().sessionId,
                getTraceParams().draftId
            )
        )

        // Scoped to the activity rather than this fragment, so the instance outlives the dialog
        // and can be shared; activity!! throws if the fragment is not attached.
        wordBgViewModel =
            ViewModelProviders.of(activity!!).get(UgcWordBgViewModel::class.java)

        // Registered with the fragment as owner, so values arrive only once it is started, which
        // is after onViewCreated, and requireView() in the handlers finds the inflated layout.
        wordBgViewModel.categoryItems.observe(this, Observer { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    // A SUCCESS resource is assumed to carry data; null data would throw here.
                    showCategories(resource.data!!)
                }
                Status.LOADING -> {
                    showLoading()
                }
                Status.ERROR -> {
                    showError(resource.exception as Exception)
                }
                else -> {}
            }
        })

        wordBgViewModel.selectedCategories.observe(this, Observer {
            updateSelection(it)
        })

        // Must run in onCreate because DialogFragment reads the style when it builds the dialog;
        // set later, it would not take effect.
        setDialogStyle()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.a2_, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        val closeIv = requireView().findViewById<AppCompatImageView>(R.id.ugc_word_bg_categories_panel_close_iv)
        closeIv.setOnClickListener(PanelCloseListener(DebouncedClickListener.DEFAULT_INTERVAL, this))

        val recyclerview = requireView().findViewById<RecyclerView>(R.id.ugc_word_bg_categories_panel_rv)
        setupRecyclerView(recyclerview)

        view.setOnTouchListener { _, _ -> // touches not consumed by the panel dismiss the dialog
            dismiss()
            return@setOnTouchListener true
        }

        val retryTv = requireView().findViewById<TextView>(R.id.ugc_word_bg_categories_retry_tv)
        retryTv.setOnClickListener(RetryClickListener(DebouncedClickListener.DEFAULT_INTERVAL, this))

        val refreshView = requireView().findViewById<SwipeRefreshLayout>(R.id.ugc_word_bg_categories_refresh_view)
        refreshView.setOnRefreshListener {
            wordBgViewModel.refresh()
        }
    }

    private fun setupRecyclerView(recyclerview: RecyclerView) {
        recyclerview.adapter = categoriesAdapter
        val gridLayoutManager = GridLayoutManager(
            context,
            5
        )
        recyclerview.layoutManager = gridLayoutManager
        // Header items span all five columns, so each header sits on its own row. For example, a
        // header followed by seven categories lays out as one header row, a row of five and a row
        // of two.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (categoriesAdapter.items[position]) {
                    is CategoryHeaderItem -> {
                        5
                    }

                    else -> 1
                }
            }
        }
    }

    private fun showCategories(categories: List<CategoryListItem>) {
        requireView().findViewById<FrameLayout>(R.id.ugc_word_bg_categories_retry_container).visibility = View.GONE

        val refreshView = requireView().findViewById<SwipeRefreshLayout>(R.id.ugc_word_bg_categories_refresh_view)
        refreshView.isRefreshing = false

        // Assigned before the diff is applied because the span lookup, updateSelection and
        // showError all read categoriesAdapter.items and need the new list.
        categoriesAdapter.items = categories
        listAdapterBuilder.withItems(categories)
            .build()
            .applyTo(categoriesAdapter)
    }

    private fun showLoading() {
        val refreshView = requireView().findViewById<SwipeRefreshLayout>(R.id.ugc_word_bg_categories_refresh_view)
        refreshView.isRefreshing = true

        // A new load hides the retry panel even if the previous load failed.
        val retryContainer = requireView().findViewById<FrameLayout>(R.id.ugc_word_bg_categories_retry_container)
        retryContainer.visibility = View.GONE
    }

    private fun showError(errorMsg: Exception) {
        val refreshView = requireView().findViewById<SwipeRefreshLayout>(R.id.ugc_word_bg_categories_refresh_view)
        refreshView.isRefreshing = false

        // The retry panel is shown only when no categories are displayed. If categories are already
        // shown, a failed reload keeps them and the user can pull to refresh again.
        val data = categoriesAdapter.items
        if (!data.isNullOrEmpty()) {
            requireView().findViewById<FrameLayout>(R.id.ugc_word_bg_categories_retry_container).visibility = View.GONE
        } else {
            // Nothing is listed, so the retry panel is the only way back besides pull-to-refresh.
            requireView().findViewById<FrameLayout>(R.id.ugc_word_bg_categories_retry_container).visibility = View.VISIBLE
        }
    }

    private fun setDialogStyle() {
        setStyle(STYLE_NO_FRAME, R.style.au)
    }

    override fun onResume() {
        super.onResume()

        // Reapplied on every resume so the frameless window fills the screen; this lets the root
        // view receive touches outside the panel, which dismiss the dialog.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Sends an event only if the view model has a current category with a non-null content
        // type; closing without a choice reports nothing.
        wordBgViewModel.currentCategory.value?.contentType?.let {
            BuzzEventBus.send(
                WordBgCategorySelectedEvent(
                    getTraceParams().draftId,
                    it
                )
            )
        }
    }

    /**
     * Brings the adapter in line with the view model by toggling only the items whose state
     * differs. For example, with A selected in the adapter and the set {B}, A is unselected and B
     * is selected, and any other item is left alone. Categories in the set but not in the list are
     * ignored.
     */
    private fun updateSelection(selectedCategories: Set<WordCategory>) {
        categoriesAdapter.items.forEach {
            if (it is CategoryItem) {
                val category = it.category
                if (category != null) {
                    if (selectedCategories.contains(category) && !categoriesAdapter.isSelected(category)) {
                        categoriesAdapter.select(category)

                    } else if (!selectedCategories.contains(category) && categoriesAdapter.isSelected(category)) {
                        categoriesAdapter.unselect(category)
                    }
                }
            }
        }
    }

    fun getTraceParams(): UgcTraceParams {
        // Throws if the fragment was opened without trace params under the trace key; onCreate and
        // onDestroy both call this, so those params are required to open the dialog.
        return PassThroughHelper.getPassThroughParams(this, TraceKeys.traceParamsKey()) ?: throw IllegalArgumentException("no trace param in text publish page")
    }
}
