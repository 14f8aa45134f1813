/*
 * Shows a grid of status items from StatusListViewModel. Card items sit two per row, while header,
 * notice and retry items span the full width. onViewCreated registers the binders and layout,
 * observes the list and then starts a load. The retry binder reloads through retryListener. On
 * resume, a show event is posted for each visible card. SpacingItemDecoration adds the side and
 * bottom gutters.
 */
package com.ss.android.buzz.statusList

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.buzz.adapter.AccountSwitchAdapter
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.event.BuzzEventBus
import com.ss.android.buzz.statusList.event.StatusShowEvent
import com.ss.android.buzz.statusList.view.StatusCardBinder
import com.ss.android.buzz.statusList.view.StatusCardItem
import com.ss.android.buzz.statusList.view.StatusHeaderBinder
import com.ss.android.buzz.statusList.view.StatusHeaderItem
import com.ss.android.buzz.statusList.view.StatusListItem
import com.ss.android.buzz.statusList.view.StatusNoticeBinder
import com.ss.android.buzz.statusList.view.StatusNoticeItem
import com.ss.android.buzz.statusList.view.StatusRetryBinder
import com.ss.android.buzz.statusList.view.StatusRetryItem
import com.ss.android.buzz.statusList.viewmodel.StatusListViewModel
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.utils.DimensUtils
import world.social.group.video.share.R

class BuzzStatusListFragment : BuzzAbsFragment() {
  companion object {
    /**
     * Both spacings are computed once, from the application context, when the companion is
     * initialised.
     */
    private val smallSpacing = DimensUtils.dp2px(4, BaseApplication.getInst()).toInt()
    private val largeSpacing = DimensUtils.dp2px(12, BaseApplication.getInst()).toInt()
  }

  private lateinit var viewModel: StatusListViewModel
  /**
   * The adapter is created with the fragment rather than with its view, and the observer on the
   * view model fills it.
   */
  private val adapter = AccountSwitchAdapter()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.kn, container, false)
  }

  override fun addEventParams(helper: EventParamHelper) {
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // ViewModelProvider(this) scopes the view model to the fragment, so its list outlives a view
    // being recreated.
    viewModel = ViewModelProvider(this).get(StatusListViewModel::class.java)
    // The binders are registered before observing, so every item type in the first emission
    // already has a binder.
    setupRecyclerView()

    // Each emission replaces the adapter's whole item list; the observer is bound to this
    // fragment's view lifecycle.
    viewModel.getStatusList().observe(viewLifecycleOwner, Observer<List<StatusListItem>> { list ->
      adapter.setItems(list)
      adapter.notifyDataSetChanged()
    })

    // The load starts after observe, so its result reaches the observer. It is called again on
    // each view creation.
    viewModel.loadStatusList()
  }

  /**
   * viewModel is only read when onRetry runs, after onViewCreated has assigned it.
   */
  private val retryListener = object : RetryListener {
    override fun onRetry() {
      viewModel.loadStatusList()
    }
  }

  private fun setupRecyclerView() {
    adapter.apply {
      //adapter configurations
      register(StatusHeaderItem::class.java, StatusHeaderBinder())
      register(StatusNoticeItem::class.java, StatusNoticeBinder())
      register(StatusRetryItem::class.java, StatusRetryBinder(retryListener))
      register(StatusCardItem::class.java, StatusCardBinder())
    }

    // The !! requires a created view, which holds because this is called from onViewCreated.
    view!!.findViewById<RecyclerView>(R.id.recycler_view).apply {
      this.adapter = this@BuzzStatusListFragment.adapter

      // The grid has 2 spans. The lookup gives 1 to card items and 2 to anything else. For
      // example, header, card, card, retry gets spans 2, 1, 1, 2, so the two cards share a row.
      layoutManager = GridLayoutManager(context, 2).apply {
        spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
          override fun getSpanSize(position: Int): Int {
            return if (DimensUtils.safeGet(this@BuzzStatusListFragment.adapter.getItems(), position) is StatusCardItem) 1 else 2
          }
        }
      }

      addItemDecoration(SpacingItemDecoration())
    }
  }

  override fun onResume() {
    super.onResume()
    val lm = view!!.findViewById<RecyclerView>(R.id.recycler_view).layoutManager as? GridLayoutManager
    // Without a GridLayoutManager, both positions fall back to -1.
    val firstVisibleItem: Int = lm?.findFirstVisibleItemPosition() ?: -1
    val lastVisibleItem: Int = lm?.findLastVisibleItemPosition() ?: -1

    if(firstVisibleItem > lastVisibleItem)
      return

    // Posts one StatusShowEvent per card item between lm.findFirstVisibleItemPosition() and lm.findLastVisibleItemPosition(); other item types are
    // skipped.
    for (i in firstVisibleItem..lastVisibleItem){
      val item = DimensUtils.safeGet(adapter.getItems(), i) as? StatusCardItem
      if (item != null) {
        BuzzEventBus.post(StatusShowEvent("status", item.getStatus().getId()))
      }
    }
  }

  private class SpacingItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
      super.getItemOffsets(outRect, view, parent, state)

      val itemPosition = parent.getChildAdapterPosition(view)
      // Only the item at position state.getItemCount() - 1 gets largeSpacing below it; every other item gets
      // no bottom space.
      val bottomSpace = if (itemPosition == state.getItemCount() - 1) largeSpacing else 0

      // Parity is taken from the adapter position. Even positions get smallSpacing on the right
      // and odd ones on the left. A position of -1 gives -1 % 2 = -1 and so takes the else branch.
      if (itemPosition % 2 == 0) {
        outRect.set(0, 0, smallSpacing, bottomSpace)
      } else {
        outRect.set(smallSpacing, 0, 0, bottomSpace)
      }
    }
  }

  /**
   * This is implemented by retryListener and handed to StatusRetryBinder, so a retry item can ask
   * the fragment to reload.
   */
  interface RetryListener {
    fun onRetry()
  }
}
