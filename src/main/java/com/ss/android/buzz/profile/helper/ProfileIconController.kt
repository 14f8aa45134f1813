/*
 * Shows a user's profile icons in a RecyclerView. bindModel keeps the icons whose position is 0,
 * runs them through filterIcons and passes them to showIcons. showIcons records the list and works
 * out the red point, then on the main dispatcher sets a layout manager once, sets the adapter
 * items and dispatches a diff. The adapter is registered in init, and a click on any icon opens
 * the profile entrance with the whole bound widget model.
 */
package com.ss.android.buzz.profile.helper

import android.content.Context
import android.graphics.Rect
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.router.h
import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter
import com.ss.android.buzz.profile2.BuzzProfileIconModel
import com.ss.android.buzz.profile2.BuzzProfileIconWidgetModel
import com.ss.android.buzz.profile.header.binder.BuzzProfileIconWidgetBinder
import com.ss.android.buzz.settings.IKevaProfileSettings
import com.ss.android.buzz.settings.useNewFollowStyle
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import me.drakeet.multitype.MultiTypeAdapter

class ProfileIconController(
    private var context: Context,
    private var recyclerView: RecyclerView,
    private var statisticParams: EventParamHelper? = null,
    private var showAsGrid: Boolean = false
) {
    private var widgetModel: BuzzProfileIconWidgetModel? = null
    private var hasRedPoint: Boolean = false
    private var icons: List<BuzzProfileIconModel>? = null
    private val iconPresenter = ProfileIconDiffCallback()
    private val scheme = "sslocal://"
    private val adapter: MultiTypeAdapter by lazy { SafeMultiTypeAdapter() }
    private val itemDecoration: RecyclerView.ItemDecoration by lazy {
        // Sizes are in pixels: 8 dp between items and 16 dp at the outer edges, converted on first
        // use because the decoration is lazy.
        ItemSpacingDecoration(8.dpToPx().toInt(), 16.dpToPx().toInt())
    }

    init {
        // The binder's click lambda reads widgetModel only when a click happens, so registering it
        // before any model is bound is fine.
        setupAdapter()
    }

    /**
     * Spacing for a three-column grid: edge spacing on the outer columns,
     * inner spacing on both sides of the middle column.
     */
    inner class ItemSpacingDecoration(
        val innerSpacing: Int,
        val edgeSpacing: Int
    ) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val childLayoutPosition = parent.getChildLayoutPosition(view)
            // Positions 0 and 3 get a left edge gap, 2 and 5 a right edge gap, and 1 and 4 inner
            // gaps on both sides. This only fits three columns, which is the only layout it is
            // added to.
            if (childLayoutPosition % 3 == 0) {
                outRect.left = edgeSpacing
            } else if ((childLayoutPosition + 1) % 3 == 0) {
                outRect.right = edgeSpacing
            } else {
                outRect.left = innerSpacing
                outRect.right = innerSpacing
            }
        }
    }

    fun bindModel(model: BuzzProfileIconWidgetModel?) {
        widgetModel = model
        if (model != null) {
            val iconList = model.iconList
            if (iconList != null) {
                // When the model or its iconList is null, widgetModel is still replaced, but the
                // icons already shown stay as they are.
                showIcons(iconList.filter { it.position == 0 }.filterIcons())
            }
        }
    }

    private fun setupAdapter() {
        recyclerView.adapter = adapter.apply {
            register(
                BuzzProfileIconModel::class.java,
                BuzzProfileIconWidgetBinder(
                    EventParamHelper(statisticParams, BuzzProfileIconWidgetBinder::class.java.name)
                ) {
                    val model = widgetModel
                    if (model != null) {
                        // A click before any model is bound does nothing. A later bindModel
                        // changes what is passed as "menus".
                        h.a(context, "//buzz/profile/entrance").a("menus", model as Parcelable).a()
                    }
                }
            )
        }
    }

    private fun setupLayoutManager() {
        // Runs only when no layout manager is set, so the column count and decoration are decided
        // at the first show and kept after that.
        if (recyclerView.layoutManager == null) {
            val gridLayoutManager: GridLayoutManager
            // Three columns with spacing only when the list style config is 1 and showAsGrid is
            // set. Otherwise it uses four columns and no decoration.
            if (SettingsManager.obtainSettings(IKevaProfileSettings::class).getProfileIconListStyleConfig() == 1 && showAsGrid) {
                recyclerView.addItemDecoration(itemDecoration)
                if (!SettingsManager.obtainSettings(IKevaProfileSettings::class).getProfileHeaderStyleConfig().useNewFollowStyle()) {
                    val marginLayoutParams = recyclerView.layoutParams as? ViewGroup.MarginLayoutParams
                    marginLayoutParams?.setMargins(0, 8.dpToPx().toInt(), 0, 0)
                }
                gridLayoutManager = GridLayoutManager(context, 3)
            } else {
                gridLayoutManager = GridLayoutManager(context, 4)
            }
            recyclerView.layoutManager = gridLayoutManager
        }
    }

    private fun updateRedPointState(list: List<BuzzProfileIconModel>) {
        // Only the icon with id 9247 drives the red point state.
        val model = list.firstOrNull { it.iconId == 9247 }
        if (model != null) {
            val redPoint = model.redPoint
            // Red point reason 2 is the only value that sets the flag. Nothing here clears it.
            if (redPoint != null && redPoint.redPointReason == 2) {
                hasRedPoint = true
            }
        }
    }

    private fun showIcons(icons: List<BuzzProfileIconModel>) {
        // The flag is reset before each scan so that a red point from an earlier list does not
        // carry over.
        hasRedPoint = false
        this.icons = icons
        updateRedPointState(icons)
        // Views are touched only inside this coroutine on the main dispatcher. The fields above
        // are already updated before it runs.
        CoroutineScope(ThreadPools.mainDispatcher()).launch {
            setupLayoutManager()
            adapter.setItems(ProfileIconListBuilder.buildItems(icons))
            iconPresenter.update(icons).calculateDiff().dispatchUpdatesTo(adapter)
        }
    }

    companion object
}
