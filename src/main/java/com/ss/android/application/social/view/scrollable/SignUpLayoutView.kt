/*
 * Builds a full-screen, vertically scrolling sign-up list whose header rows are sized to fill the
 * screen height left over by the platform buttons, title, privacy text and entrance row.
 * setOnPlatformClickListener registers an adapter for each item type and waits for the privacy
 * hint text to be laid out. It then fills the list through initSignUpItems, which shows a limited
 * number of platforms plus a footer entrance. Clicking that entrance runs rebuildSignUpItems,
 * which lists every system platform, drops the footer and recomputes the spacer. All height math
 * goes through computeAvailableHeight and helpers that measure detached copies of row layouts.
 */
package com.ss.android.application.social.view.scrollable

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.application.app.event.LoginMoreEntranceClickEvent
import com.ss.android.application.app.settings.AndroidGoPreInstallConfigImpl
import com.ss.android.application.social.view.scrollable.base.BaseSignUpView2
import com.ss.android.application.social.view.scrollable.item.DividerItem
import com.ss.android.application.social.view.scrollable.item.DownloadItem
import com.ss.android.application.social.view.scrollable.item.FooterItem
import com.ss.android.application.social.view.scrollable.item.IconItem
import com.ss.android.application.social.view.scrollable.item.PlatformSignUpItem
import com.ss.android.application.social.view.scrollable.item.PrivacyItem2
import com.ss.android.application.social.view.scrollable.item.SpacerItem
import com.ss.android.application.social.view.scrollable.signup.ArrowAdapter
import com.ss.android.application.social.view.scrollable.signup.ClickListener
import com.ss.android.application.social.view.scrollable.signup.ImageItemAdapter
import com.ss.android.application.social.view.scrollable.signup.LoginMoreEntranceAdapter
import com.ss.android.application.social.view.scrollable.signup.LoginMoreEntranceViewHolder
import com.ss.android.application.social.view.scrollable.signup.PlatformAdapter
import com.ss.android.application.social.view.scrollable.signup.SpacerAdapter
import com.ss.android.application.social.view.scrollable.signup.SpacerViewHolder
import com.ss.android.application.social.view.scrollable.signup.TitleAdapter
import com.ss.android.application.social.view.scrollable.signup.TitleViewHolder
import com.ss.android.application.social.view.scrollable.signup.TitleWithIconAdapter
import com.ss.android.application.social.view.scrollable.signup.TitleWithIconViewHolder
import com.ss.android.buzz.utils.LoginLayoutMetrics
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.utils.ViewUtils
import kotlinx.android.synthetic.main.login_layout_scrollable_full_screen_sign_up_view.*
import world.social.group.video.share.R

class SignUpLayoutView @JvmOverloads constructor(context: Context, loginStyle: String = "default", attrs: AttributeSet? = null, defStyle: Int = 0) : BaseSignUpView2(context, loginStyle, attrs, defStyle) {

    /**
     * Holds the value of ViewUtils.getScreenHeight; computeAvailableHeight subtracts every fixed
     * block from it.
     */
    private val screenWidth = ViewUtils.getScreenHeight(context)
    /**
     * Holds the value of ViewUtils.getStatusBarHeight; computeHeaderSpace adds the header height
     * to it.
     */
    private val screenHeight = ViewUtils.getStatusBarHeight(context)

    override fun getLayoutResId(loginStyle: String) = R.layout.login_layout_scrollable_full_screen_sign_up_view

    /**
     * Runs from the layout listener, after the privacy hint has a measured height. Only the first
     * getVisiblePlatformCount system platforms are listed, and computeAvailableHeight reserves
     * room for the entrance row that FooterItem shows at the end.
     */
    override fun initSignUpItems(layoutStyle: String, title: String?, iconUrl: String?) {
        signUpItems.apply {
            addSignUpItems(LoginLayoutMetrics.getSystemPlatforms(allSignUpItems).take(AndroidGoPreInstallConfigImpl.getVisiblePlatformCount()))
            //计算logo标题等item需要的高度
            val availableHeight = computeAvailableHeight(false, layoutStyle, title)
            // Download style splits the leftover height one third to two thirds; with
            // availableHeight 900 that gives 300 and 600.
            if (layoutStyle == "download") {
                add(0, DownloadItem((availableHeight * (1.0 / 3)).toInt(),
                        (availableHeight * (2.0 / 3)).toInt(), title, iconUrl))
            } else {
                // Other styles give a quarter to the icon and three quarters to the spacer: 800
                // gives an icon of 200 and a spacer of 600. The icon size is kept in iconWidth so
                // a rebuild reuses it.
                val iconHeight = (availableHeight * 0.25).toInt()
                iconWidth = iconHeight
                add(0, IconItem(iconHeight))
                add(1, SpacerItem((availableHeight * 0.75).toInt()))
            }
            // The footer is bound to LoginMoreEntranceAdapter, whose click runs
            // rebuildSignUpItems.
            add(FooterItem)
        }
    }

    /**
     * Icon size chosen by initSignUpItems; rebuildSignUpItems reads it, so it stays 0 there if
     * initSignUpItems has not run.
     */
    private var iconWidth = 0

    /**
     * Runs when the entrance row is clicked. It empties the list and refills it with every system
     * platform, without the count limit and without FooterItem, so the entrance row is gone
     * afterwards.
     */
    private fun rebuildSignUpItems(layoutStyle: String, title: String?, iconUrl: String?) {
        signUpItems.apply {
            clear()
            addSignUpItems(LoginLayoutMetrics.getSystemPlatforms(allSignUpItems))
            //计算logo标题等item需要的高度
            val availableHeight = computeAvailableHeight(true, layoutStyle, title)
            if (layoutStyle == "download") {
                add(0, DownloadItem((availableHeight * (1.0 / 3)).toInt(),
                        (availableHeight * (2.0 / 3)).toInt(), title, iconUrl))
            } else {
                val iconHeight = iconWidth
                // The icon keeps its first size and the spacer takes the rest, floored at the
                // minimum spacer height; availableHeight 700 with icon 200 gives a spacer of 500.
                val spacerHeight = Math.max(availableHeight - iconHeight, LoginLayoutMetrics.getMinSpacerHeight())
                add(0, IconItem(iconHeight))
                add(1, SpacerItem(spacerHeight))
            }
            // The adapter is pointed at this same list and fully refreshed, then the list scrolls
            // to its last row.
            multiTypeAdapter.items = this
            multiTypeAdapter.notifyDataSetChanged()
            recycler_view.scrollToPosition(lastIndex)
        }
    }

    /**
     * Inflates a detached copy of the entrance row, measures it with the given specs and adds the
     * entrance margin.
     */
    private fun measureEntranceHeight(widthMeasureSpec: Int, heightMeasureSpec: Int): Int {
        // entranceView高度 + 间隔
        val entranceView = View.inflate(context, R.layout.login_more_sign_in_with_title_entrance, null)
        entranceView.measure(widthMeasureSpec, heightMeasureSpec)
        return entranceView.measuredHeight + LoginLayoutMetrics.getEntranceMargin()
    }

    private fun measureTitleItemHeight(widthMeasureSpec: Int, heightMeasureSpec: Int): Int {
        //titleView高度
        val titleView = View.inflate(context, R.layout.login_layout_sign_up_title_item, null)
        titleView.measure(widthMeasureSpec, heightMeasureSpec)
        return titleView.measuredHeight
    }

    /**
     * Sets the real title before measuring, so a title that wraps within the screen width less
     * both horizontal margins gives a taller result.
     */
    private fun measureTitleWithIconHeight(heightMeasureSpec: Int, title: String?): Int {
        val titleView = View.inflate(context, R.layout.login_layout_sign_up_title_with_icon_item, null)
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                (ViewUtils.getScreenWidth(context) - LoginLayoutMetrics.getHorizontalMargin() * 2),
                View.MeasureSpec.AT_MOST)
        titleView.findViewById<SSTextView>(R.id.sign_up_title_text).text = title
        titleView.measure(widthMeasureSpec, heightMeasureSpec)
        return titleView.measuredHeight
    }

    /**
     * 计算可用的view高度
     */
    private fun computeAvailableHeight(includeMore: Boolean, layoutStyle: String, title: String?): Int {
        // Both specs are AT_MOST the screen size, so measured rows can be smaller than the screen
        // but not larger.
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(ViewUtils.getScreenWidth(context), View.MeasureSpec.AT_MOST)
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(ViewUtils.getScreenHeight(context), View.MeasureSpec.AT_MOST)
        val headerSpace = computeHeaderSpace(layoutStyle)
        val titleItemHeight = if (layoutStyle == "download") {
            measureTitleWithIconHeight(heightMeasureSpec, title)
        } else {
            measureTitleItemHeight(widthMeasureSpec, heightMeasureSpec)
        }
        val itemHeight = computeItemsHeight(includeMore)
        val entranceHeight = if (!includeMore) {
            measureEntranceHeight(widthMeasureSpec, heightMeasureSpec)
        } else 0
        val privacyContentHeight = privacyContentAfterMeasureHeight
        // Screen height less privacy text, entrance row, platform rows, status bar plus header,
        // and title, e.g. 2000 - 100 - 150 - 168 - 200 - 80 = 1302. If that falls below the header
        // height, the header height is returned instead.
        val main = (screenWidth
                - privacyContentHeight
                - entranceHeight
                - itemHeight
                - headerSpace
                - titleItemHeight)
        return Math.max(main, LoginLayoutMetrics.getHeaderHeight())
    }

    /**
     * Margins plus the hint text's measured height. The text adds 0 when the view is null and adds
     * nothing useful before it is measured, which is why the list is built only inside the layout
     * listener.
     */
    private val privacyContentAfterMeasureHeight: Int
        get() {
            return LoginLayoutMetrics.getPrivacyMargin() +
                    LoginLayoutMetrics.getHorizontalMargin() +
                    (account_login_hint_tv?.measuredHeight ?: 0)
        }

    private fun computeHeaderSpace(layoutStyle: String): Int {
        return screenHeight + LoginLayoutMetrics.getHeaderHeight()
    }

    /**
     * Height of the platform rows with spacing only between them: 3 rows of 48 with spacing 12
     * give 144 + 24 = 168. Before a rebuild the count is the configured visible count; afterwards
     * it is the number of PlatformSignUpItem entries in the list.
     */
    private fun computeItemsHeight(includeMore: Boolean): Int {
        val space = LoginLayoutMetrics.getItemSpacing()
        val itemHeight = LoginLayoutMetrics.getItemHeight()
        val size = if (includeMore) {
            signUpItems.filterIsInstance<PlatformSignUpItem>().size
        } else AndroidGoPreInstallConfigImpl.getVisiblePlatformCount()
        return itemHeight * size + (size - 1) * space
    }

    /**
     * Adapters and the layout manager are set up at once, but the items and the adapter are
     * attached only inside the layout listener, after account_login_hint_tv has been laid out, so
     * its measured height feeds computeAvailableHeight.
     */
    override fun setOnPlatformClickListener(layoutStyle: String, title: String?, iconUrl: String?, onPlatformClickListener: (String) -> Unit) {
        // 等待布局完成
        account_login_hint_tv.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int,
                                        oldTop: Int, oldRight: Int, oldBottom: Int) {
                // Removing itself first makes the list build happen on the first layout pass only.
                v.removeOnLayoutChangeListener(this)
                initSignUpItems(layoutStyle, title, iconUrl)
                multiTypeAdapter.items = signUpItems
                recycler_view.adapter = multiTypeAdapter
            }
        })
        multiTypeAdapter.register(FooterItem::class.java, LoginMoreEntranceAdapter(layoutStyle, object : ClickListener {
            override fun onClick() {
                rebuildSignUpItems(layoutStyle, title, iconUrl)
                AsyncEventDispatcher.dispatch(LoginMoreEntranceClickEvent())
            }
        }))

        // Header adapters follow the style: download uses a title with icon, other styles an icon
        // row and a spacer, matching the items initSignUpItems inserts.
        if (layoutStyle == "download") {
            multiTypeAdapter.register(DownloadItem::class.java, TitleWithIconAdapter())
        } else {
            multiTypeAdapter.register(IconItem::class.java, (TitleAdapter()))
            multiTypeAdapter.register(SpacerItem::class.java, (SpacerAdapter()))
        }
        multiTypeAdapter.register(DividerItem::class.java, (ImageItemAdapter()))
        // PrivacyItem2 rows call refreshTwitterItem through ArrowAdapter, and platform rows pass
        // their String to the caller's listener.
        multiTypeAdapter.register(PrivacyItem2::class.java, (ArrowAdapter({ refreshTwitterItem() })))
        multiTypeAdapter.register(PlatformSignUpItem::class.java, (PlatformAdapter(onPlatformClickListener)))

        //init
        recycler_view?.apply {
            layoutManager = LinearLayoutManager(context).also {
                it.orientation = LinearLayoutManager.VERTICAL
            }
            // The decoration keeps this RecyclerView to check its size.
            addItemDecoration(SpacingItemDecoration(this))
        }
    }

    /**
     * Adds vertical gaps by holder type: the entrance row gets item spacing above, title and
     * spacer rows get none, and every other row gets spacing below unless it is the last item in
     * the adapter state.
     */
    class SpacingItemDecoration(private val recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // While the list has zero width and height, every row gets zero offsets.
            if (recyclerView.height == 0 && recyclerView.width == 0) {
                outRect.set(0, 0, 0, 0)
                return
            }
            val itemCount = state.itemCount
            val itemPosition = parent.getChildAdapterPosition(view)
            when (parent.getChildViewHolder(view)) {
                is LoginMoreEntranceViewHolder -> outRect.set(0, LoginLayoutMetrics.getItemSpacing(), 0, 0)
                is TitleViewHolder,
                is TitleWithIconViewHolder,
                is SpacerViewHolder -> outRect.set(0, 0, 0, 0)
                else -> if (itemPosition == itemCount - 1) {
                    outRect.set(0, 0, 0, 0)
                } else {
                    outRect.set(0, 0, 0, LoginLayoutMetrics.getItemSpacing())
                }
            }
        }
    }

}
