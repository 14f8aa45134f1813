/*
 * Turns a ViewPager2 into a horizontally scrolling strip of tabs, one child view per page, held in
 * a LinearLayout (tabContainer) and sized from measured title widths, paddings and the screen
 * width. A setup method stores the pager and an item list, registers pageChangeListener and calls
 * a populate method. That method adds or removes children, binds text and click handlers, and sets
 * layout params through applyTabLayoutParams or one of the adaptive layout methods. During paging
 * the callback updates currentTab and positionOffset, scrolls the strip and invalidates, and
 * onDraw then calls updateIndicatorRect to move the gradient, triangle or block indicator between
 * the current and next tab. Whichever of tabItems, customTabItems or imageTabItems is non-null
 * decides which views the colour, style and enable passes look up, and onFinishInflate must have
 * set tabContainer before any populate call.
 */
package com.ss.android.uilib.tablayout.viewpager2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewKt;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bytedance.i18n.di.ClassRegistry;
import com.bytedance.i18n.sdk.context.AppContextHolder;
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettingFlag;
import com.bytedance.i18n.sdk.core.utils.CoreColorUtils;
import com.bytedance.i18n.sdk.core.view_preloader.reuse.IPreloadAbleView;
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper;
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader;
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView;
import com.ss.android.uilib.animator.BezierInterpolator;
import com.ss.android.uilib.base.SSTextView;
import com.ss.android.uilib.helotextview.FontType;
import com.ss.android.uilib.helotextview.HeloTextView;
import com.ss.android.uilib.helotextview.TypefaceLoader;
import com.ss.android.uilib.indicator.IndicatorInterpolator;
import com.ss.android.uilib.tablayout.TabAction;
import com.ss.android.uilib.tablayout.TabIconLabel;
import com.ss.android.uilib.tablayout.TabItem;
import com.ss.android.uilib.tablayout.badge.BadgeHelper;
import com.ss.android.uilib.tablayout.listener.OnPageScrollListener;
import com.ss.android.uilib.tablayout.listener.OnTabChangeListener;
import com.ss.android.uilib.tablayout.listener.OnTabSelectListener;
import com.ss.android.uilib.tablayout.widget.BuzzFeedTabView;
import com.ss.android.uilib.tablayout.widget.CustomizedTabView;
import com.ss.android.uilib.tablayout.widget.CustomizedTextAndRedPointTabView;
import com.ss.android.uilib.tablayout.widget.RebrandingCustomizedTextAndRedPointTabView;
import com.ss.android.uilib.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import world.social.group.video.share.R;

/**
 * Registers itself with ViewReuseHelper in the constructor so it can be built ahead of time by the
 * preloader. bindActivity later swaps in the real Activity as context, and tab views created
 * afterwards use it.
 */
public class SlidingViewPager2TabLayout extends HorizontalScrollView implements IPreloadAbleView {
    /**
     * Indicator scroll state
     */
    public static final int SCROLL_STATE_IDLE = 0;
    /**
     * TO_RIGHT is chosen when the page offset grows between two scroll callbacks. TO_LEFT is
     * chosen when it shrinks or stays the same. Only the buzz-feed branch of updateIndicatorRect
     * reads the difference.
     */
    public static final int SCROLL_STATE_TO_RIGHT = 1;
    public static final int SCROLL_STATE_TO_LEFT = 2;


    /**
     * Values for indicatorStyle. STYLE_TRIANGLE draws a triangle whose apex points up from the
     * bottom edge. STYLE_BLOCK fills the height between the top and bottom margins. Anything else
     * draws a bar at the bottom.
     */
    private static final int STYLE_NORMAL = 0;
    private static final int STYLE_TRIANGLE = 1;
    private static final int STYLE_BLOCK = 2;
    /**
     * Values for textBold, applied by setTitleBold: never bold, bold only on the selected tab, or
     * bold on every tab.
     */
    private static final int TEXT_BOLD_NONE = 0;
    private static final int TEXT_BOLD_WHEN_SELECT = 1;
    private static final int TEXT_BOLD_BOTH = 2;

    /**
     * Replaced by bindActivity, so views created after that call are inflated against the Activity
     * and not the preload context.
     */
    public Context context;
    /**
     * Assigned once in onFinishInflate. Every populate, style and indicator method reads children
     * from it by index and assumes index i is tab i.
     */
    public LinearLayout tabContainer;
    /**
     * At most one of these three item lists is expected to be set. updateTabColors and the enable
     * methods test them in the order tabItems, customTabItems, imageTabItems, and a non-null one
     * also makes applyTabLayoutParams take its weighted branch.
     */
    public List<TabIconLabel> tabItems;
    public List<TabAction> customTabItems;
    public List<TabItem> imageTabItems;
    public ViewPager2 viewPager;
    /**
     * When non-null this list wins over the adapter in getTitle and getTitleCount. The item-based
     * populate methods fill it from labels, so its size becomes the tab count.
     */
    public List<String> titles;
    /**
     * Number of tab children the style loops walk. It is set by populate methods and must not
     * exceed tabContainer's child count, or getChildAt returns null in those loops.
     */
    public int tabCount;

    /**
     * Last fraction from onPageScrolled, from 0 up to but not reaching 1. It interpolates the
     * indicator toward tab currentTab + 1 and shifts the scroll position by that fraction of the
     * tab's width.
     */
    public float positionOffset;
    public int scrollState = SCROLL_STATE_IDLE;
    public int currentTab;
    /**
     * Single shared callback instance, so each setup method can unregister it before registering
     * and the pager never holds it twice.
     */
    public ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrollStateChanged(int state) {
            // 0 is ViewPager2's idle state. Only idle is mapped here; dragging and settling states
            // are left to onPageScrolled.
            if (state == 0) {
                scrollState = SCROLL_STATE_IDLE;
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Recolours titles as soon as a page is selected. The direct buzz-feed indicator jump
            // only happens when snapOnTabClick is set, because then no scroll frames animate the
            // indicator.
            currentTab = position;
            updateTabColors(currentTab);

            if (snapOnTabClick) {
                updateBuzzFeedIndicator();
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the page at the left edge during a drag, so currentTab follows the page
            // being scrolled from, not necessarily the one selected.
            currentTab = position;

            // Compares the new offset with the stored one before overwriting it. For example,
            // previous 0.3 and new 0.5 gives TO_RIGHT, previous 0.5 and new 0.3 gives TO_LEFT, and
            // either value being 0 gives IDLE.
            if (positionOffset == 0 || SlidingViewPager2TabLayout.this.positionOffset == 0) {
                scrollState = SCROLL_STATE_IDLE;
            } else if (SlidingViewPager2TabLayout.this.positionOffset >= positionOffset) {
                scrollState = SCROLL_STATE_TO_LEFT;
            } else {
                scrollState = SCROLL_STATE_TO_RIGHT;
            }
            // Stored only after the comparison above, because the comparison needs the previous
            // frame's value.
            SlidingViewPager2TabLayout.this.positionOffset = positionOffset;

            if (progressListener != null) {
                // The external listener sees raw position and offset before the strip scrolls or
                // redraws.
                progressListener.onPageScrolled(position, positionOffset);
            }
            // Scrolling first recomputes tabRect through updateIndicatorRect. invalidate then lets
            // onDraw draw the indicator at the new offset.
            scrollToCurrentTab();
            invalidate();
        }
    };
    /**
     * Optional; null means scroll progress is not forwarded.
     */
    public OnPageScrollListener progressListener = null;
    /**
     * Receives selection on taps of a different tab, and the position through
     * onPageScrollStateChanged on taps of the already selected tab.
     */
    public OnTabChangeListener onTabSelectListener;


    /**
     * Holds the indicator bounds from updateIndicatorRect, relative to tabContainer.
     */
    public RectF indicatorRect = new RectF();
    /**
     * Reused by drawIndicatorGradient for the on-screen box, which includes padding and margins,
     * so indicatorRect keeps container-relative values.
     */
    private final RectF gradientRect = new RectF();
    public Paint gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Only left and right are written, by updateIndicatorRect. scrollToCurrentTab uses their
     * difference to centre the interpolated tab.
     */
    public Rect tabRect = new Rect();
    public Paint underlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Reset and rebuilt on every triangle draw to avoid allocating a Path per frame.
     */
    public Path trianglePath = new Path();
    public int indicatorStyle = STYLE_NORMAL;

    /**
     * Last x passed to scrollToX; a repeated x skips the scroll call.
     */
    public int lastScrollX;
    /**
     * Set only when layout_height in XML is an explicit dimension, not match_parent or
     * wrap_content.
     */
    public int layoutHeight;

    public int indicatorColor;
    /**
     * For STYLE_BLOCK the default is negative, which onDraw replaces with the view height minus
     * top and bottom margins on the first draw.
     */
    public float indicatorHeight;
    /**
     * Negative means the indicator spans the (possibly title-inset) tab bounds. Zero or positive
     * means a fixed width centred on the tab.
     */
    public float indicatorWidth;
    /**
     * Negative (the STYLE_BLOCK default) or more than half the height is clamped to half the
     * height in onDraw, giving rounded ends.
     */
    public float indicatorCornerRadius;
    public float indicatorMarginLeft;
    public float indicatorMarginTop;
    public float indicatorMarginRight;
    public float indicatorMarginBottom;
    public int indicatorGravity;
    public boolean indicatorWidthEqualTitle;
    /**
     * Inset applied to each side of the tab bounds when indicatorWidthEqualTitle is on, so the bar
     * matches the title width. It is recomputed in every updateIndicatorRect.
     */
    public float indicatorOffset;
    public int underlineColor;
    public float underlineHeight;
    public int underlineGravity;
    public int dividerColor;
    public float dividerWidth;
    public float dividerPadding;
    public int textSelectColor;
    public int textUnselectColor;
    /**
     * These four defaults are pixel values computed from the application context when the instance
     * is created, not from the view's context.
     */
    public int tabSpacing = (int) ViewUtils.dpToPx(AppContextHolder.getInstance().getContext(), 20);
    public int edgePadding = (int) ViewUtils.dpToPx(AppContextHolder.getInstance().getContext(), 16);
    public int iconTextGap = (int) ViewUtils.dpToPx(AppContextHolder.getInstance().getContext(), 4);
    public int iconSize = (int) ViewUtils.dpToPx(AppContextHolder.getInstance().getContext(), 24);
    public int textBold;
    public float textSize;
    public boolean textAllCaps;
    /**
     * With tabSpaceEqual, weighted layout params share the container width between tabs.
     */
    public boolean tabSpaceEqual;
    /**
     * A positive tabWidth forces every title tab to that pixel width in the branches that check
     * it. The default -1dp converts to a negative number meaning unset.
     */
    public float tabWidth;
    public float tabPadding;

    /**
     * One colour per title from setupWithTitleColors. The default list is replaced by the caller's
     * list, not copied.
     */
    public ArrayList<Integer> tabColors = new ArrayList<>();
    /**
     * Gradient endpoints for the bar and block indicators. XML attributes can override them.
     */
    public int startIndicatorColor = getResources().getColor(R.color.aj);
    public int endIndicatorColor = getResources().getColor(R.color.al);
    /**
     * When true together with typefaceEnabled, title tabs are laid out by layoutTabsAdaptive and
     * message tips by layoutMsgTipLeft.
     */
    public boolean preloadText = false;
    /**
     * Selects the fit-to-screen branches of applyTabLayoutParams and the edge-padding adjustments
     * in the style passes.
     */
    public boolean useNewStrategy = false;
    /**
     * Makes the pending-tip flush in onWindowFocusChanged run only on the first focus gain of this
     * instance.
     */
    public boolean windowFocusHandled = false;

    public IndicatorInterpolator indicatorInterpolator;
    /**
     * When true, tab taps switch pages without smooth scrolling, and page selection jumps the
     * buzz-feed indicator straight to the new tab.
     */
    public boolean snapOnTabClick; // snap tab on click

    /**
     * When false, onDraw still computes indicator bounds but returns before drawing the indicator.
     */
    public boolean operationEnabled = true;

    public boolean buzzFeedStyle = false;

    /**
     * In buzz-feed style the indicator is taken from plain tab bounds only until the first
     * updateIndicatorRect. After that only the buzz-feed interpolation or updateBuzzFeedIndicator
     * move it.
     */
    public boolean indicatorInitPending = true;
    /**
     * Tips requested while their tab had zero width, keyed by position. Populate methods discard
     * them, and the first focus gain shows them.
     */
    public Map<Integer, String> pendingMsgTips = null;

    public boolean tintIcons;

    /**
     * Read once per instance from a setting flag. It makes width measurement use the regular
     * typeface and, with preloadText, switches to adaptive layout.
     */
    public boolean typefaceEnabled = ClassRegistry.require(TempSettingFlag.class, 141, 2).isEnabled();

    /**
     * Shared paint whose text size and fake-bold flag are set again before each measurement.
     * Callers must not assume its earlier state.
     */
    public Paint measurePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SlidingViewPager2TabLayout(Context context) {
        this(context, null, 0);
    }

    public SlidingViewPager2TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingViewPager2TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Fill-viewport stretches the container to at least the visible width, so weighted tabs
        // can spread out. setWillNotDraw(false) is required because the indicator, underline and
        // dividers are drawn in this ViewGroup's onDraw.
        setFillViewport(true);
        setWillNotDraw(false);
        // Turning off clipping lets badges and the indicator extend past child and padding bounds.
        setClipChildren(false);
        setClipToPadding(false);

        this.context = context;

        // Attributes load first so that dimension defaults already use this context's density.
        loadAttributes(context, attrs);
        // The raw string is checked against -1 and -2, the integer forms of match_parent and
        // wrap_content, so only an explicit size is resolved to pixels.
        String value = attrs != null
                ? attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_height") : null;
        if (!"-1".equals(value) && !"-2".equals(value)) {
            int[] systemAttrs = new int[]{android.R.attr.layout_height};
            TypedArray a = context.obtainStyledAttributes(attrs, systemAttrs);
            layoutHeight = a.getDimensionPixelSize(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            a.recycle();
        }

        ViewReuseHelper.register((IPreloadAbleView) this, context);
    }

    /**
     * Each TypedArray index refers to a position in attrsArray, so reordering the array changes
     * which attribute each field reads. The order of the reads also matters, because several
     * defaults depend on fields read earlier.
     */
    public void loadAttributes(Context context, AttributeSet attrs) {
        int[] attrsArray = new int[]{
                R.attr.a4d, R.attr.aed, R.attr.aee, R.attr.aef,
                R.attr.ael, R.attr.aep, R.attr.aeq, R.attr.aer,
                R.attr.aes, R.attr.aet, R.attr.aeu, R.attr.aev,
                R.attr.aew, R.attr.aex, R.attr.aey, R.attr.aez,
                R.attr.af0, R.attr.af1, R.attr.af2, R.attr.af3,
                R.attr.af4, R.attr.af5, R.attr.af6, R.attr.af7,
                R.attr.af8, R.attr.af9, R.attr.af_, R.attr.afa,
                R.attr.afb, R.attr.afc, R.attr.afd, R.attr.afe
        };
        // The array of attribute ids decides what index 0 through 31 mean in the reads below.
        TypedArray ta = context.obtainStyledAttributes(attrs, attrsArray);
        preloadText = ta.getBoolean(0, false);
        // Read before the colour, size and margin defaults because each of those picks its default
        // from indicatorStyle.
        indicatorStyle = ta.getInt(16, STYLE_NORMAL);
        indicatorColor = ta.getColor(5, (Color.parseColor(indicatorStyle == STYLE_BLOCK ? "#4B6A87" : "#ffffff")));
        startIndicatorColor = ta.getColor(15, startIndicatorColor);
        endIndicatorColor = ta.getColor(7, endIndicatorColor);
        // For example, at density 3 the triangle default is dpToPx(4) = 12 px and the bar default
        // is 6 px. The block default dpToPx(-1) = (int)(-2.5) = -2, a negative sentinel that
        // onDraw replaces with a height computed from the view.
        indicatorHeight = ta.getDimension(9, dpToPx(indicatorStyle == STYLE_TRIANGLE ? 4 : (indicatorStyle == STYLE_BLOCK ? -1 : 2)));
        // Only the triangle gets a fixed default width (10dp). Every other style defaults to a
        // negative width, so the indicator follows the tab.
        indicatorWidth = ta.getDimension(17, dpToPx(indicatorStyle == STYLE_TRIANGLE ? 10 : -1));
        indicatorCornerRadius = ta.getDimension(6, dpToPx(indicatorStyle == STYLE_BLOCK ? -1 : 0));
        indicatorMarginLeft = ta.getDimension(12, dpToPx(0));
        // The block style defaults to 7dp top and bottom margins, which set its height once onDraw
        // resolves it.
        indicatorMarginTop = ta.getDimension(14, dpToPx(indicatorStyle == STYLE_BLOCK ? 7 : 0));
        indicatorMarginRight = ta.getDimension(13, dpToPx(0));
        indicatorMarginBottom = ta.getDimension(11, dpToPx(indicatorStyle == STYLE_BLOCK ? 7 : 0));
        indicatorGravity = ta.getInt(8, Gravity.BOTTOM);
        indicatorWidthEqualTitle = ta.getBoolean(18, false);
        // The integer selects an interpolation curve type; 1 is the default type.
        indicatorInterpolator = IndicatorInterpolator.fromType(ta.getInt(10, 1));

        underlineColor = ta.getColor(28, CoreColorUtils.ContextUtils.getColor(R.color.aw));
        underlineHeight = ta.getDimension(30, dpToPx(0));
        underlineGravity = ta.getInt(29, Gravity.BOTTOM);

        dividerColor = ta.getColor(1, CoreColorUtils.ContextUtils.getColor(R.color.aw));
        dividerWidth = ta.getDimension(3, dpToPx(0));
        dividerPadding = ta.getDimension(2, dpToPx(12));

        textSize = ta.getDimension(27, dpToPx(16));
        textSelectColor = ta.getColor(25, CoreColorUtils.ContextUtils.getColor(R.color.aw));
        textUnselectColor = ta.getColor(26, Color.parseColor("#AAffffff"));
        textBold = ta.getInt(24, TEXT_BOLD_NONE);
        textAllCaps = ta.getBoolean(23, false);

        tabSpaceEqual = ta.getBoolean(20, false);
        tabWidth = ta.getDimension(22, dpToPx(-1));
        // Depends on tabSpaceEqual and tabWidth read just above. Equal-space or fixed-width tabs
        // default to no padding, and free-width tabs to 20dp per side.
        tabPadding = ta.getDimension(19, tabSpaceEqual || tabWidth > 0 ? dpToPx(0) : dpToPx(20));
        useNewStrategy = ta.getBoolean(31, false);
        tintIcons = ta.getBoolean(4, true);
        buzzFeedStyle = ta.getBoolean(21, false);
        // Recycled after the last read, as TypedArray requires.
        ta.recycle();
    }

    /**
     * Rounds by adding 0.5 before truncation. For example, 16dp at density 2.75 is 44.0 + 0.5 =
     * 44. Negative inputs truncate toward zero, so -1dp at density 3 gives -2 and stays negative
     * for the sentinel checks.
     */
    public int dpToPx(float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // When the only child is a nested SlidingViewPager2TabLayout, the tab container lives inside it.
        if ((getChildCount() == 1) && (getChildAt(0) instanceof SlidingViewPager2TabLayout)) {
            SlidingViewPager2TabLayout wrapper = (SlidingViewPager2TabLayout) getChildAt(0);
            // An empty nested instance gets a new container as its child, and an existing first
            // child is reused as the container.
            if (wrapper.getChildCount() == 0) {
                tabContainer = new LinearLayout(getContext());
                wrapper.addView(tabContainer);
            } else {
                tabContainer = (LinearLayout) wrapper.getChildAt(0);
            }
        } else {
            if (getChildCount() == 0) {
                tabContainer = new LinearLayout(getContext());
                addView(tabContainer);
            } else {
                tabContainer = (LinearLayout) getChildAt(0);
            }
        }
        // Lets message badges inside tabs overflow the container.
        tabContainer.setClipChildren(false);

        // Runs once after the first layout, when children have real bounds, so a currentTab
        // restored before layout can be scrolled into view.
        ViewKt.doOnLayout(this, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {

                scrollToCurrentTab();

                // The Function1 must return Unit; returning null is ignored by the caller.
                return null;
            }
        });
    }

    /**
     * Titles come from the adapter through PageTitleProvider unless a titles list was set earlier,
     * since getTitle prefers that list.
     */
    public void setViewPager(ViewPager2 vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }

        this.viewPager = vp;
        // Unregistering first keeps the callback registered only once when setup is called again
        // with the same pager.
        vp.unregisterOnPageChangeCallback(pageChangeListener);
        this.viewPager.registerOnPageChangeCallback(pageChangeListener);

        populateTitleTabs();
    }

    /**
     * Gives every title the same colour, indicatorColor, and passes the list on.
     */
    public void setupWithTitles(ViewPager2 vp, List<String> titles) {
        ArrayList<Integer> titleColors = new ArrayList<>();
        for (String title : titles) {
            titleColors.add(indicatorColor);
        }

        setupWithTitleColors(vp, titles, titleColors);
    }

    /**
     * Silently does nothing when titles are empty or their count differs from the adapter's item
     * count. The pager and listener are only changed after these checks pass.
     */
    public void setupWithTitleColors(ViewPager2 vp, List<String> titles, ArrayList<Integer> titleColors) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }

        if (titles == null || titles.size() == 0) {
            return;
        }

        if (titles.size() != vp.getAdapter().getItemCount()) {
            return;
        }

        this.viewPager = vp;
        this.titles = titles;

        // Fills an empty colour list in place with indicatorColor, one per title. The caller's
        // list object is kept as tabColors.
        if (titleColors.size() <= 0) {
            for (String title : titles) {
                titleColors.add(indicatorColor);
            }
        }

        tabColors = titleColors;
        this.viewPager.unregisterOnPageChangeCallback(pageChangeListener);
        this.viewPager.registerOnPageChangeCallback(pageChangeListener);


        populateTitleTabs();
        // Restyles after populating so the tab at currentTab shows as selected.
        updateTabColors(currentTab);
    }

    /**
     * Always clears and rebuilds every child, unlike populateTitleTabs which reuses existing ones.
     */
    public void populateBuzzFeedTabs(List<String> titles) {
        this.titles = titles;
        // Tips queued for the old tabs are dropped because positions may now refer to different
        // tabs.
        pendingMsgTips = null;
        tabContainer.removeAllViews();
        tabCount = getTitleCount();
        for (int i = 0; i < tabCount; ++i) {
            BuzzFeedTabView tabView = BuzzFeedTabView.create(context);
            tabContainer.addView(tabView, i);
        }
        // With the typeface flag and preloadText, layoutTabsAdaptive binds and sizes the tabs.
        // Otherwise bindTitleTab sizes each tab from its own title.
        if (typefaceEnabled && preloadText) {
            layoutTabsAdaptive();
        }else {
            for (int i = 0; i < tabCount; ++i) {
                View tabView = tabContainer.getChildAt(i);
                bindTitleTab(i, getTitle(i), tabView);
            }
        }
        // Applies colour, size, caps and bold after sizing. Some padding in updateTabStyles
        // depends on the same flags chosen above.
        updateTabStyles();
    }

    /**
     * Reuses existing children and only adds or trims the difference. For example, with 5 old tabs
     * and 3 titles, indices 3 and 4 are removed; with 2 old and 4 titles, two BuzzFeedTabViews are
     * appended. Reused children keep their class, so they must still contain tv_tab_title for the
     * text to bind.
     */
    public void populateTitleTabs() {
        pendingMsgTips = null;
        int oldTabCount = tabContainer.getChildCount();
        tabCount = getTitleCount();
        for (int i = oldTabCount; i < tabCount; ++i) {
            BuzzFeedTabView tabView = BuzzFeedTabView.create(context);
            tabContainer.addView(tabView, i);
        }

        if (oldTabCount > tabCount) {
            tabContainer.removeViews(tabCount, oldTabCount - tabCount);
        }

        if (typefaceEnabled && preloadText) {
            layoutTabsAdaptive();
        }else {
            for (int i = 0; i < tabCount; ++i) {
                View tabView = tabContainer.getChildAt(i);
                bindTitleTab(i, getTitle(i), tabView);
            }
        }

        updateTabStyles();
    }

    /**
     * Only the adapter is checked; a null vp throws when its adapter is read.
     */
    public void setupWithTabItems(List<TabIconLabel> items, ViewPager2 vp) {
        if (vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager adapter can not be NULL !");
        }

        this.viewPager = vp;
        vp.unregisterOnPageChangeCallback(pageChangeListener);
        this.viewPager.registerOnPageChangeCallback(pageChangeListener);
        this.tabItems = items;
        populateTabItems();
    }

    /**
     * Derives titles from the item labels, so getTitleCount afterwards equals items.size().
     */
    public void populateTabItems() {
        List<TabIconLabel> items = tabItems;
        List<String> titles = new ArrayList<>();
        for (TabIconLabel tabItem : items) {
            titles.add(tabItem.getLabel());
        }
        this.titles = titles;

        int oldTabCount = tabContainer.getChildCount();
        tabCount = getTitleCount();
        // New children are CustomizedTabView; reused children are bound as they are.
        for (int i = oldTabCount; i < tabCount; ++i) {
            CustomizedTabView tabView = new CustomizedTabView(context);
            tabContainer.addView(tabView, i);
        }
        if (oldTabCount > tabCount) {
            tabContainer.removeViews(tabCount, oldTabCount - tabCount);
        }
        for (int i = 0; i < tabCount; ++i) {
            View tabCustomView = tabContainer.getChildAt(i);
            TabIconLabel item = items.get(i);
            bindTabItem(i, item, tabCustomView);
        }

        // Uses the item-aware style pass, which handles both icon and plain layouts.
        updateTitleTabStyles();
    }

    /**
     * Returns null for an index outside the container.
     */
    public View getTabView(int position) {
        return tabContainer.getChildAt(position);
    }

    /**
     * Sets text and click, then gives the tab a width of measured title plus paddings that depend
     * on position. With title 100 px, tabSpacing 60, edgePadding 48 and tabPadding 60: in
     * buzz-feed style tab 0 gets 100 + 30 + 48 = 178 and tab 1 gets 160. Otherwise the first and
     * last tabs get 100 + 60 + 48 = 208 and middle tabs get 220.
     */
    public void bindTitleTab(final int position, final String title, View tabView) {
        final TextView textView = (TextView) tabView.findViewById(R.id.tv_tab_title);
        if (textView != null) {
            if (title != null) {
                textView.setText(title);
            }
            // Keeps titles on one line so the measured width matches what is drawn.
            textView.setSingleLine(true);
        }

        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabViewClick(v);
            }
        });

        if (textView != null) {
            // The shared paint is set to the display text size and bold mode before measuring.
            measurePaint.setTextSize(textSize);
            measurePaint.setFakeBoldText(textBold != TEXT_BOLD_NONE);
            if (buzzFeedStyle) {
                // Tab 0 and tabs after index 1 use the same formula. Only tab 1 takes the full
                // tabSpacing with no edge padding.
                if (position == 0){
                    int textWidth = (int) (measurePaint.measureText(title) + tabSpacing / 2 + edgePadding);
                    applyTabLayoutParams(position, textWidth, tabView);
                }else if(position == 1) {
                    int textWidth = (int) (measurePaint.measureText(title) + tabSpacing);
                    applyTabLayoutParams(position, textWidth, tabView);
                } else {
                    int textWidth = (int) (measurePaint.measureText(title) + tabSpacing / 2 + edgePadding);
                    applyTabLayoutParams(position, textWidth, tabView);
                }
            }else if (position == 0 || position == tabCount - 1) {
                int textWidth = (int) (measurePaint.measureText(title) + tabPadding + edgePadding);
                applyTabLayoutParams(position, textWidth, tabView);
            }else {
                int textWidth = (int) (measurePaint.measureText(title) + tabPadding * 2);
                applyTabLayoutParams(position, textWidth, tabView);
            }
        }else {
            // A tab without a title view wraps its content.
            applyTabLayoutParams(position, ViewGroup.LayoutParams.WRAP_CONTENT, tabView);
        }
    }

    /**
     * Chooses between the icon-plus-label layout and the plain title, hiding the other. It then
     * sizes the tab from the label width with the same edge and middle rules as bindTitleTab.
     */
    public void bindTabItem(final int position, TabIconLabel item, View tabCustomView) {
        final TextView titleTxt = (TextView) tabCustomView.findViewById(R.id.tv_tab_title);
        final LinearLayout customTitleTvLayout = (LinearLayout) tabCustomView.findViewById(R.id.custom_tv_tab_layout);
        Integer iconResId = item.getIconRes();
        if (iconResId != null) {
            // The icon branch only binds when custom_tv_tab_layout exists, and then switches
            // tv_tab_title to GONE.
            if (customTitleTvLayout != null) {
                customTitleTvLayout.setVisibility(View.VISIBLE);
                titleTxt.setVisibility(View.GONE);
                TextView customTitleTxt = (TextView) customTitleTvLayout.findViewById(R.id.custom_tv_tab_title);
                SimpleImageView customIconImg = (SimpleImageView) customTitleTvLayout.findViewById(R.id.custom_tv_tab_icon);
                String titleText = item.getLabel();
                if (titleText != null) {
                    customTitleTxt.setText(titleText);
                }
                customTitleTxt.setSingleLine(true);
                Integer iconRes = item.getIconRes();
                if (iconRes != null) {
                    customIconImg.setImageResource(iconRes);
                }
            }
        } else {
            if (titleTxt != null) {
                // The plain branch shows tv_tab_title and hides the icon layout.
                titleTxt.setVisibility(View.VISIBLE);
                customTitleTvLayout.setVisibility(View.GONE);
                String titleText = item.getLabel();
                if (titleText != null) {
                    titleTxt.setText(titleText);
                }
                titleTxt.setSingleLine(true);
            }
        }
        // The click goes through onTabViewClick, which finds the tab by its index in tabContainer.
        tabCustomView.setOnClickListener(this::onTabViewClick);
        // Widths are computed separately from binding. For an icon tab with label 100, edgePadding
        // 48, iconTextGap 12 and tabPadding 60: first and last get 100 + 48 + 12 + 60 + 48 = 268,
        // and middle tabs 100 + 48 + 12 + 120 = 280. edgePadding is added once as room for the
        // icon.
        if (item.getIconRes() == null) {
            if (titleTxt != null) {
                measurePaint.setTextSize(textSize);
                measurePaint.setFakeBoldText(textBold != TEXT_BOLD_NONE);
                if (position == 0 || position == tabCount - 1) {
                    int itemWidth = (int) (measurePaint.measureText(item.getLabel()) + tabPadding + edgePadding);
                    applyTabLayoutParams(position, itemWidth, tabCustomView);
                } else {
                    int itemWidth = (int) (measurePaint.measureText(item.getLabel()) + tabPadding * 2);
                    applyTabLayoutParams(position, itemWidth, tabCustomView);
                }
            } else {
                // Without a title view the tab wraps its content.
                applyTabLayoutParams(position, ViewGroup.LayoutParams.WRAP_CONTENT, tabCustomView);
            }
        } else {
            if (customTitleTvLayout != null) {
                measurePaint.setTextSize(textSize);
                measurePaint.setFakeBoldText(textBold != TEXT_BOLD_NONE);
                if (position == 0 || position == tabCount - 1) {
                    float textLen = measurePaint.measureText(item.getLabel());
                    int itemWidth = (int) (textLen + edgePadding + iconTextGap + tabPadding + edgePadding);
                    applyTabLayoutParams(position, itemWidth, tabCustomView);
                } else {
                    int itemWidth = (int) (measurePaint.measureText(item.getLabel()) + edgePadding + iconTextGap + tabPadding * 2);
                    applyTabLayoutParams(position, itemWidth, tabCustomView);
                }
            } else {
                applyTabLayoutParams(position, ViewGroup.LayoutParams.WRAP_CONTENT, tabCustomView);
            }
        }
    }

    /**
     * The red point is shown exactly when the item is enabled. Width is not set here;
     * measureRebrandingTabs lays the tabs out afterwards.
     */
    public void bindRebrandingTab(TabAction tabItem, RebrandingCustomizedTextAndRedPointTabView tabCustomView) {
        final HeloTextView tvCustomTitle = (HeloTextView) tabCustomView.findViewById(R.id.custom_tab_title);

        if (tabItem.isEnabled()) {
            ((SimpleImageView) tabCustomView.findViewById(R.id.custom_tab_red_point)).setVisibility(View.VISIBLE);
        } else {
            ((SimpleImageView) tabCustomView.findViewById(R.id.custom_tab_red_point)).setVisibility(View.GONE);
        }

        String title = tabItem.getTitle();

        if (title != null) {
            tvCustomTitle.setText(title);
        }
        tvCustomTitle.setSingleLine(true);

        // The listener captures tabItem, so the item's own callback runs on every tap.
        tabCustomView.setOnClickListener(view -> handleRebrandingTabClick(tabItem, view));
    }

    /**
     * Switches the page (or fires reselect) before running the item's callback.
     */
    private void handleRebrandingTabClick(TabAction item, View view) {
        onTabViewClick(view);

        if (item.getOnClick() != null) {
            item.getOnClick().invoke();
        }
    }

    /**
     * Binds text, red point and click, then sets margins. textLenSum is the total measured width
     * of all titles and is computed by the caller before any tab is bound.
     */
    public void bindCustomTextRedPointTab(final int position, int tabCounts, int textLenSum, TabAction items, CustomizedTextAndRedPointTabView tabCustomView) {
        final SSTextView tvCustomTitle = (SSTextView) tabCustomView.findViewById(R.id.custom_tab_title);

        if (items.isEnabled()) {
            ((SimpleImageView) tabCustomView.findViewById(R.id.custom_tab_red_point)).setVisibility(View.VISIBLE);
        } else {
            ((SimpleImageView) tabCustomView.findViewById(R.id.custom_tab_red_point)).setVisibility(View.GONE);
        }

        String title = items.getTitle();

        if (title != null) {
            tvCustomTitle.setText(title);
        }
        tvCustomTitle.setSingleLine(true);

        tabCustomView.setOnClickListener(view -> handleCustomTabClick(items, view));
        if (tvCustomTitle != null) {
            // Four tabs use edgePadding as the outer side margin; other counts use iconTextGap.
            if (tabCounts == 4) {
                applyTabMargins(tabCustomView, textLenSum, position, tabCounts, edgePadding);
            } else {
                applyTabMargins(tabCustomView, textLenSum, position, tabCounts, iconTextGap);
            }
        }
    }

    /**
     * Same order as the rebranding handler: page switch first, then the item callback.
     */
    private void handleCustomTabClick(TabAction item, View view) {
        onTabViewClick(view);

        if (item.getOnClick() != null) {
            item.getOnClick().invoke();
        }
    }

    /**
     * Only sets text and click. Width and margins come from the adaptive layout methods that call
     * it.
     */
    private void bindSimpleTab(String title, View tabView, final int position) {
        final TextView textView = (TextView) tabView.findViewById(R.id.tv_tab_title);
        if (textView != null) {
            if (title != null) {
                textView.setText(title);
            }
            textView.setSingleLine(true);
        }
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabViewClick(v);
            }
        });
    }

    /**
     * Builds the tab's LinearLayout params through a decision tree: item-based tabs, then the old
     * strategy, then the new strategy for tabs that fit the screen, then the new strategy for tabs
     * that overflow. Only branches that ask for weight 1 let tabs grow into leftover container
     * width.
     */
    public void applyTabLayoutParams(int position, int itemWidth, View view) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);

        // Any item-based setup makes every tab weighted. With tabSpaceEqual the width is 0 for
        // equal shares; otherwise the measured width plus an equal share of the remaining space.
        if (tabItems != null || imageTabItems != null || customTabItems != null) {
            if (tabSpaceEqual) {
                lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
            } else {
                lp = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
            }
        }else if (!useNewStrategy) {
            // Old strategy: a positive tabWidth wins. Otherwise tabSpaceEqual adds weight 1 to the
            // measured width; otherwise the measured width alone. For example, tabWidth 300 gives
            // every tab exactly 300 px whatever its title.
            lp = tabWidth > 0 ? new LinearLayout.LayoutParams((int) tabWidth,
                    ViewGroup.LayoutParams.MATCH_PARENT) : tabSpaceEqual ? new LinearLayout.LayoutParams(itemWidth,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1.0f) : new LinearLayout.LayoutParams(itemWidth,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        } else if (fitsAllTabs()) {
            // Tab 0 hugs the left edge and tab 1 takes weight 1 with zero width, absorbing the
            // leftover space. Its title is left-aligned, so later tabs end up at the right edge.
            if (buzzFeedStyle) {
                TextView titleView = (TextView) view.findViewById(R.id.tv_tab_title);
                RelativeLayout.LayoutParams titleViewLp = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
                // The centring rule is removed for every buzz-feed tab so padding and alignment
                // decide where the title sits.
                titleViewLp.removeRule(RelativeLayout.CENTER_IN_PARENT);
                if (position == 0) {
                    view.setPadding(edgePadding, 0, tabSpacing / 2, 0);
                    lp = new LinearLayout.LayoutParams(itemWidth,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                }else if(position == 1) {
                    titleViewLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    view.setPadding(tabSpacing / 2, 0, tabSpacing / 2, 0);
                    lp = new LinearLayout.LayoutParams(0,
                            ViewGroup.LayoutParams.MATCH_PARENT, 1);
                } else {
                    view.setPadding(tabSpacing / 2, 0, edgePadding, 0);
                    lp = new LinearLayout.LayoutParams(itemWidth,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                }
                titleView.setLayoutParams(titleViewLp);
            }else {
                // When every tab's measured width fits in an equal screen share, equal weights are
                // used. Otherwise each tab keeps its measured width plus a share of the leftover.
                if (areTabsEqualWidthFit()) {
                    lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
                } else {
                    lp = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
                }
            }
        }else {
            // Overflowing tabs are not weighted, so the strip scrolls. A fixed tabWidth still
            // wins, and buzz-feed tabs only get their edge and spacing padding.
            if (tabWidth > 0) {
                lp = new LinearLayout.LayoutParams((int) tabWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            }else if (buzzFeedStyle) {
                // Here the title's layout rules are read and set back unchanged. Only padding
                // differs by position.
                TextView titleView = (TextView) view.findViewById(R.id.tv_tab_title);
                RelativeLayout.LayoutParams titleViewLp = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
                if (position == 0) {
                    view.setPadding(edgePadding, 0, tabSpacing / 2, 0);
                    lp = new LinearLayout.LayoutParams(itemWidth,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                }else if(position == 1) {
                    view.setPadding(tabSpacing / 2, 0, tabSpacing / 2, 0);
                    lp = new LinearLayout.LayoutParams(itemWidth,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                } else {
                    view.setPadding(tabSpacing / 2, 0, edgePadding, 0);
                    lp = new LinearLayout.LayoutParams(itemWidth,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                }
                titleView.setLayoutParams(titleViewLp);
            }else {
                lp = new LinearLayout.LayoutParams(itemWidth,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
        view.setLayoutParams(lp);
    }

    /**
     * Three tabs: the outer tabs get weight 0 and edgePadding margins, so the middle tab absorbs
     * all remaining width. Any other count makes every tab weight 1 and pulls the outer tabs
     * outward with a negative margin.
     */
    public void applyTabMargins(View view, int textLenSum, int position, int tabCounts, int sideMargin) {
        if (tabCounts == 3) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
            lp.gravity = Gravity.CENTER;
            if (position == 0) {
                lp.leftMargin = edgePadding;
                lp.weight = 0;
            } else if (position == tabCounts - 1) {
                lp.rightMargin = edgePadding;
                lp.weight = 0;
            }
            view.setLayoutParams(lp);
        } else {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
            lp.gravity = Gravity.CENTER;
            // half of each tab's share of the free screen width, pulled back at the outer edges
            int halfFreeSpace = (ViewUtils.getScreenWidth(context) - textLenSum) / (tabCounts * 2);
            if (position == 0) {
                lp.leftMargin = -halfFreeSpace + sideMargin;
            } else if (position == tabCounts - 1) {
                lp.rightMargin = -halfFreeSpace + sideMargin;
            }
            view.setLayoutParams(lp);
        }
    }

    /**
     * Sums title widths with measureTextWidth, which uses a fresh regular-typeface paint and no
     * bold, and compares against the screen width of the application context, not this view's
     * width. No titles gives false.
     */
    public boolean fitsAllTabs() {

        final int numberOfTabs = getTitleCount();

        if (numberOfTabs <= 0) {
            return false;
        }

        float totalWidth = 0;
        for (int i = 0; i < numberOfTabs; ++i) {
            totalWidth += measureTextWidth(getTitle(i), textSize);
        }

        // In buzz-feed style: titles 200 + 250 + 300 = 750, tabSpacing 60 and edgePadding 48 give
        // 750 + 120 + 96 = 966 ≤ 1080, which fits. The non-buzz check with tabPadding 60 needs 750
        // + 360 = 1110 and fails.
        if (buzzFeedStyle) {
            return totalWidth + tabSpacing * 2 + edgePadding * 2 <= ViewUtils.getScreenWidth(AppContextHolder.getInstance().getContext());
        }
        // we assume there is a padding at the start and end of each tab
        return (totalWidth + numberOfTabs * 2 * tabPadding <= ViewUtils.getScreenWidth(AppContextHolder.getInstance().getContext()));
    }

    /**
     * True only if each tab, as title plus paddings, fits within screenWidth / count. For example,
     * with screen 1080 and 3 tabs the limit is 360, so a middle title of 280 with tabPadding 60
     * needs 400 and fails.
     */
    private boolean areTabsEqualWidthFit() {
        final int items = getTitleCount();
        if (items <= 0) {
            return false;
        }

        for (int index = 0; index < items; index++) {
            float tabPaddings = 2 * tabPadding;
            // Outer tabs use edgePadding on one side, and a single tab counts as outer.
            if (index == 0 || index == items - 1) {
                tabPaddings = edgePadding + tabPadding;
            }
            final float textWidth = measureTextWidth(getTitle(index), textSize);
            final float itemWidth = textWidth + tabPaddings;
            // The float cast keeps the per-tab share fractional instead of truncating it.
            if (itemWidth > (float)ViewUtils.getScreenWidth(AppContextHolder.getInstance().getContext()) / items) {
                return false;
            }
        }
        return true;
    }

    /**
     * Measures with a new TextPaint set to the given size, and to the REGULAR typeface when
     * typefaceEnabled.
     */
    private float measureTextWidth(String text, float size) {
        // A fresh paint per call avoids disturbing measurePaint's state.
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(size);
        if (typefaceEnabled) {
            textPaint.setTypeface(TypefaceLoader.getTypeface(context, FontType.REGULAR));
        }
        return textPaint.measureText(text);
    }

    /**
     * The titles list wins. Otherwise the adapter must implement PageTitleProvider, and a
     * ClassCastException is rethrown as IllegalStateException. With no pager or adapter the title
     * is "". An index outside titles throws from List.get.
     */
    private String getTitle(int position) {

        if (titles != null) {
            return titles.get(position);
        }

        try {
            if (viewPager != null) {
                PageTitleProvider pagerAdapter = (PageTitleProvider) viewPager.getAdapter();
                if (pagerAdapter != null) {
                    return pagerAdapter.getPageTitle(position).toString();
                }
            }
            return "";
        } catch (ClassCastException e) {
            throw new IllegalStateException("ViewPagerAdapter not impl ITitleProvider. Exception = " + e.toString());
        }
    }

    /**
     * Same precedence as getTitle: list size, then adapter item count, then 0.
     */
    private int getTitleCount() {
        if (titles != null) {
            return titles.size();
        }

        if (viewPager != null) {
            RecyclerView.Adapter pagerAdapter = viewPager.getAdapter();
            if (pagerAdapter != null) {
                return pagerAdapter.getItemCount();
            }
        }

        return 0;
    }

    /**
     * Recolours and bolds every tab for the given selection. Each tab is styled by the first
     * non-null list in the order tabItems, customTabItems, imageTabItems; otherwise as a plain
     * title. The list in use must have at least tabCount entries.
     */
    public void updateTabColors(int position) {

        for (int i = 0; i < tabCount; ++i) {
            final View tabView = tabContainer.getChildAt(i);
            final boolean selected = (i == position);

            List<TabIconLabel> tabItems = this.tabItems;
            List<TabAction> customTabItems = this.customTabItems;
            List<TabItem> imageTabItems = this.imageTabItems;

            if (tabItems != null) {
                if (tabItems.get(i).getIconRes() == null) {
                    final TextView titleTxt = (TextView) tabView.findViewById(R.id.tv_tab_title);
                    if (titleTxt != null) {
                        titleTxt.setTextColor(selected ? textSelectColor : textUnselectColor);
                        setTitleBold(titleTxt, selected);
                    }
                } else {
                    final LinearLayout customTitleTvLayout = (LinearLayout) tabView.findViewById(R.id.custom_tv_tab_layout);
                    if (customTitleTvLayout != null) {
                        final TextView customTitleTxt = (TextView) customTitleTvLayout.findViewById(R.id.custom_tv_tab_title);
                        if (customTitleTxt != null) {
                            customTitleTxt.setTextColor(selected ? textSelectColor : textUnselectColor);
                            setTitleBold(customTitleTxt, selected);
                        }
                        SimpleImageView iconView = (SimpleImageView) customTitleTvLayout.findViewById(R.id.custom_tv_tab_icon);
                        // Icons are tinted with the text colours only when tintIcons is set.
                        if (tintIcons) {
                            iconView.setColorFilter(selected ? textSelectColor : textUnselectColor);
                        }
                    }
                }
            } else if (customTabItems != null) {
                final SSTextView customTxt = (SSTextView) tabView.findViewById(R.id.custom_tab_title);
                if (customTxt != null) {
                    customTxt.setTextColor(selected ? textSelectColor : textUnselectColor);
                    setTitleBold(customTxt, selected);
                }

                // Selecting a tab hides its red point. Nothing in this method shows it again.
                if (selected) {
                    SimpleImageView redPoint = (SimpleImageView) tabView.findViewById(R.id.custom_tab_red_point);
                    if (redPoint != null) {
                        redPoint.setVisibility(View.GONE);
                    }
                }
            } else if (imageTabItems != null) {

                TabItem tabItem = imageTabItems.get(i);
                final SimpleImageView iconImg = (SimpleImageView) tabView.findViewById(R.id.custom_tab_image);
                if (iconImg != null) {
                    if (tintIcons) {
                        iconImg.setColorFilter(selected ? textSelectColor : textUnselectColor);
                    }

                    // The image item's title must be non-null here. An empty title skips text
                    // styling.
                    if (!tabItem.getTitle().isEmpty()) {
                        final SSTextView titleTxt = (SSTextView) tabView.findViewById(R.id.custom_tab_title);
                        if (titleTxt != null) {
                            titleTxt.setTextColor(selected ? textSelectColor : textUnselectColor);
                            setTitleBold(titleTxt, selected);
                        }
                    }
                }

                if (selected) {
                    SimpleImageView redPoint = (SimpleImageView) tabView.findViewById(R.id.custom_tab_red_point);
                    if (redPoint != null) {
                        redPoint.setVisibility(View.GONE);
                    }
                }
            } else {
                final TextView titleTxt = (TextView) tabView.findViewById(R.id.tv_tab_title);
                if (titleTxt != null) {
                    titleTxt.setTextColor(selected ? textSelectColor : textUnselectColor);
                    setTitleBold(titleTxt, selected);
                }
            }
        }

    }

    /**
     * Applies colour, size, caps and bold to every tab. Item tabs are delegated to
     * updateTabItemColors. Edge-tab padding is only applied under the new strategy when the titles
     * don't fit the screen.
     */
    public void updateTitleTabStyles() {
        for (int i = 0; i < tabCount; ++i) {

            final View tabView = tabContainer.getChildAt(i);
            List<TabIconLabel> tabItems = this.tabItems;
            if (tabItems != null) {
                updateTabItemColors(tabItems, i);
            } else {
                final TextView titleTxt = (TextView) tabView.findViewById(R.id.tv_tab_title);
                if (titleTxt != null) {
                    titleTxt.setTextColor(i == currentTab ? textSelectColor : textUnselectColor);

                    titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

                    // fitsAllTabs measures every title each time it is called, so this check
                    // re-measures all tabs once per tab.
                    if (!fitsAllTabs() && useNewStrategy) {
                        if (i == 0) {
                            titleTxt.setPadding(edgePadding, 0, (int) tabPadding, 0);
                        } else if (i == tabCount - 1) {
                            titleTxt.setPadding((int) tabPadding, 0, edgePadding, 0);
                        }
                    }

                    // Uppercases the displayed text in place with the default locale, so the
                    // original case no longer lives in the view.
                    if (textAllCaps) {
                        titleTxt.setText(titleTxt.getText().toString().toUpperCase());
                    }
                    setTitleBold(titleTxt, i == currentTab);
                }
            }


        }
    }

    /**
     * Styles one item tab. Plain labels are styled on tv_tab_title; icon tabs style the custom
     * title, tint the icon and put edge padding on the whole icon layout.
     */
    private void updateTabItemColors(List<TabIconLabel> tabItems, int i) {
        final View tabCustomView = tabContainer.getChildAt(i);
        if (tabItems.get(i).getIconRes() == null) {
            final TextView titleTxt = (TextView) tabCustomView.findViewById(R.id.tv_tab_title);
            if (titleTxt != null) {
                titleTxt.setTextColor(i == currentTab ? textSelectColor : textUnselectColor);
                titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                if (!fitsAllTabs() && useNewStrategy) {
                    if (i == 0) {
                        titleTxt.setPadding(edgePadding, 0, (int) tabPadding, 0);
                    } else if (i == tabCount - 1) {
                        titleTxt.setPadding((int) tabPadding, 0, edgePadding, 0);
                    }
                }
                if (textAllCaps) {
                    titleTxt.setText(titleTxt.getText().toString().toUpperCase());
                }
                setTitleBold(titleTxt, i == currentTab);
            }

        } else {
            final LinearLayout customTitleTvLayout = (LinearLayout) tabCustomView.findViewById(R.id.custom_tv_tab_layout);
            if (customTitleTvLayout != null) {
                final TextView customTitleTxt = (TextView) customTitleTvLayout.findViewById(R.id.custom_tv_tab_title);
                // The icon branch assumes custom_tv_tab_title exists inside the custom layout.
                customTitleTxt.setTextColor(i == currentTab ? textSelectColor : textUnselectColor);
                customTitleTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                final SimpleImageView customIconImg = (SimpleImageView) customTitleTvLayout.findViewById(R.id.custom_tv_tab_icon);
                if (tintIcons) {
                    customIconImg.setColorFilter(i == currentTab ? textSelectColor : textUnselectColor);
                }
                if (!fitsAllTabs() && useNewStrategy) {
                    if (i == 0) {
                        customTitleTvLayout.setPadding(edgePadding, 0, (int) tabPadding, 0);
                    } else if (i == tabCount - 1) {
                        customTitleTvLayout.setPadding((int) tabPadding, 0, edgePadding, 0);
                    }
                }
                if (textAllCaps) {
                    customTitleTxt.setText(customTitleTxt.getText().toString().toUpperCase());
                }
                setTitleBold(customTitleTxt, i == currentTab);
            }

        }
    }

    /**
     * Styles custom title tabs on custom_tab_title, with the same colour, size, padding, caps and
     * bold rules as the title pass.
     */
    public void updateCustomTextRedPointStyles() {
        for (int i = 0; i < tabCount; ++i) {
            final View tabCustomView = tabContainer.getChildAt(i);
            final SSTextView customTitleTxt = (SSTextView) tabCustomView.findViewById(R.id.custom_tab_title);
            if (customTitleTxt != null) {
                customTitleTxt.setTextColor(i == currentTab ? textSelectColor : textUnselectColor);
                customTitleTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                if (!fitsAllTabs() && useNewStrategy) {
                    if (i == 0) {
                        customTitleTxt.setPadding(edgePadding, 0, (int) tabPadding, 0);
                    } else if (i == tabCount - 1) {
                        customTitleTxt.setPadding((int) tabPadding, 0, edgePadding, 0);
                    }
                }
                if (textAllCaps) {
                    customTitleTxt.setText(customTitleTxt.getText().toString().toUpperCase());
                }
                setTitleBold(customTitleTxt, i == currentTab);
            }

        }
    }

    /**
     * Styles image tabs: tints the icon and styles the title when the item title is non-empty. A
     * second block then styles custom_tab_title again whether or not the icon exists.
     * imageTabItems must be non-null and hold tabCount items.
     */
    public void updateImageTabStyles() {
        for (int i = 0; i < tabCount; ++i) {
            final View tabCustomView = tabContainer.getChildAt(i);
            TabItem tabItem = imageTabItems.get(i);

            SimpleImageView tabIconCustomImg = (SimpleImageView) tabCustomView.findViewById(R.id.custom_tab_image);
            if (tabIconCustomImg != null) {
                if (tintIcons) {
                    tabIconCustomImg.setColorFilter(i == currentTab ? textSelectColor : textUnselectColor);
                }
                if (!tabItem.getTitle().isEmpty()) {
                    SSTextView tabTitleCustomTv = (SSTextView) tabCustomView.findViewById(R.id.custom_tab_title);
                    tabTitleCustomTv.setTextColor(i == currentTab ? textSelectColor : textUnselectColor);
                    tabTitleCustomTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

                    if (textAllCaps) {
                        tabTitleCustomTv.setText(tabTitleCustomTv.getText().toString().toUpperCase());
                    }
                    setTitleBold(tabTitleCustomTv, i == currentTab);
                }

                // Edge padding for overflowing strips goes on the icon view as well as the title
                // below.
                if (!fitsAllTabs() && useNewStrategy) {
                    if (i == 0) {
                        tabIconCustomImg.setPadding(edgePadding, 0, (int) tabPadding, 0);
                    } else if (i == tabCount - 1) {
                        tabIconCustomImg.setPadding((int) tabPadding, 0, edgePadding, 0);
                    }
                }

            }

            SSTextView tabTitleCustomTv = (SSTextView) tabCustomView.findViewById(R.id.custom_tab_title);
            if (tabTitleCustomTv != null) {
                tabTitleCustomTv.setTextColor(i == currentTab ? textSelectColor : textUnselectColor);
                tabTitleCustomTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                if (!fitsAllTabs() && useNewStrategy) {
                    if (i == 0) {
                        tabTitleCustomTv.setPadding(edgePadding, 0, (int) tabPadding, 0);
                    } else if (i == tabCount - 1) {
                        tabTitleCustomTv.setPadding((int) tabPadding, 0, edgePadding, 0);
                    }
                }
                if (textAllCaps) {
                    tabTitleCustomTv.setText(tabTitleCustomTv.getText().toString().toUpperCase());
                }
                setTitleBold(tabTitleCustomTv, i == currentTab);
            }
        }

    }

    /**
     * Style pass for plain title tabs. Colour, size, caps and bold always apply. Edge padding is
     * skipped when adaptive layout is active or in buzz-feed style, since those layouts already
     * place titles with margins or padding.
     */
    public void updateTabStyles() {

        for (int i = 0; i < tabCount; ++i) {
            View v = tabContainer.getChildAt(i);
            final TextView titleTxt = (TextView) v.findViewById(R.id.tv_tab_title);
            if (titleTxt != null) {
                titleTxt.setTextColor(i == currentTab ? textSelectColor : textUnselectColor);
                titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                if (!(typefaceEnabled && preloadText) && !fitsAllTabs() && useNewStrategy && !buzzFeedStyle) {
                    if (i == 0) {
                        titleTxt.setPadding(edgePadding, 0, (int) tabPadding, 0);
                    } else if (i == tabCount - 1) {
                        titleTxt.setPadding((int) tabPadding, 0, edgePadding, 0);
                    }
                }
                if (textAllCaps) {
                    titleTxt.setText(titleTxt.getText().toString().toUpperCase());
                }
                setTitleBold(titleTxt, i == currentTab);
            }

        }
    }

    /**
     * Unknown textBold values behave like TEXT_BOLD_NONE.
     */
    private void setTitleBold(TextView titleTxt, boolean isSelect) {
        if (textBold == TEXT_BOLD_BOTH) {
            titleTxt.getPaint().setFakeBoldText(true);
        } else if (textBold == TEXT_BOLD_WHEN_SELECT) {
            titleTxt.getPaint().setFakeBoldText(isSelect);
        } else {
            titleTxt.getPaint().setFakeBoldText(false);
        }
    }

    /**
     * Maps the clicked view to its index; views outside the container are ignored. A different tab
     * switches the page (instantly when snapping) and reports onPageSelected. The selected tab
     * reports its position through onPageScrollStateChanged, which the OnTabSelectListener adapter
     * turns into a reselect. A pager must already be set.
     */
    public void onTabViewClick(View v) {
        final int position = tabContainer.indexOfChild(v);
        if (position != -1) {
            if (viewPager.getCurrentItem() != position) {
                if (snapOnTabClick) {
                    viewPager.setCurrentItem(position, false);
                } else {
                    viewPager.setCurrentItem(position);
                }

                if (onTabSelectListener != null) {
                    onTabSelectListener.onPageSelected(position);
                }
            } else {
                if (onTabSelectListener != null) {
                    onTabSelectListener.onPageScrollStateChanged(position);
                }
            }
        }
    }

    /**
     * Only the stored context changes; existing tab views keep the context they were built with.
     */
    @Override
    public void bindActivity(Activity activity) {
        context = activity;
    }

    /**
     * currentTab is set eagerly, and the pager's callbacks overwrite it as paging proceeds.
     */
    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        viewPager.setCurrentItem(currentTab);
    }

    public void setCurrentTab(int currentTab, boolean smoothScroll) {
        this.currentTab = currentTab;
        viewPager.setCurrentItem(currentTab, smoothScroll);
    }

    /**
     * Highlights tab 0 without changing currentTab or the pager.
     */
    public void resetTabColors() {
        updateTabColors(0);
    }

    public boolean isFirstTabSelected() {
        return currentTab == 0;
    }

    /**
     * Returns a boxed Boolean.
     */
    public Boolean isScrollIdle() {
        return scrollState == SCROLL_STATE_IDLE;
    }

    /**
     * Hands each BuzzFeedTabView back to the preloader for reuse. The views are not removed from
     * tabContainer here.
     */
    public void recycleBuzzFeedTabViews() {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View tabView = tabContainer.getChildAt(i);
            if (tabView instanceof BuzzFeedTabView) {
                ViewPreloader.INSTANCE.recycleViewClass(tabView, true);
            }
        }
    }

    /**
     * Wraps the parent state and currentTab in a Bundle under fixed keys that
     * onRestoreInstanceState reads back.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        bundle.putInt("mCurrentTab", currentTab);
        return bundle;
    }

    /**
     * Unwraps the parent state before passing it to super. Tabs are restyled and scrolled only
     * when the restored tab is not 0 and children exist; otherwise the doOnLayout scroll from
     * onFinishInflate covers it.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            currentTab = bundle.getInt("mCurrentTab");
            state = bundle.getParcelable("instanceState");
            if (currentTab != 0 && tabContainer.getChildCount() > 0) {
                updateTabColors(currentTab);
                scrollToCurrentTab();
            }
        }
        super.onRestoreInstanceState(state);
    }

    /**
     * Computes indicatorRect and tabRect in container coordinates. It takes the current tab's
     * bounds (the title's bounds for buzz-feed tabs), optionally insets them to the title width,
     * and moves them toward the next tab by positionOffset through the interpolator. The indicator
     * then either follows those bounds or is a fixed width centred on the tab. A missing current
     * tab leaves both rectangles unchanged.
     */
    private void updateIndicatorRect() {
        View currentTabView = tabContainer.getChildAt(this.currentTab);
        if (currentTabView == null) {
            return;
        }
        float currentTabLeftBound = currentTabView.getLeft();
        float currentTabRightBound = currentTabView.getRight();
        // Buzz-feed tabs use the title's span because their padding is uneven and the indicator
        // should sit under the text.
        if (buzzFeedStyle && currentTabView instanceof BuzzFeedTabView) {
            TextView textView = (TextView) currentTabView.findViewById(R.id.tv_tab_title);
            if (textView != null) {
                currentTabLeftBound = currentTabView.getLeft() + textView.getLeft();
                currentTabRightBound = currentTabView.getLeft() + textView.getRight();
            }
        }
        List<TabIconLabel> tabItems = this.tabItems;
        List<TabAction> customTabItems = this.customTabItems;
        List<TabItem> imageTabItems = this.imageTabItems;
        // The equal-title inset is only computed for the bar style.
        if (indicatorStyle == STYLE_NORMAL && indicatorWidthEqualTitle) {
            float expectedWidth;
            if (tabItems != null) {
                if (tabItems.get(currentTab).getIconRes() == null) {
                    TextView titleTv = (TextView) currentTabView.findViewById(R.id.tv_tab_title);
                    measurePaint.setTextSize(textSize);
                    float textLen = measurePaint.measureText(titleTv.getText().toString());
                    // Titles wider than 110dp still cap the indicator at 110dp.
                    expectedWidth = Math.min(textLen, dpToPx(110));
                } else {
                    TextView titleTv = ((TextView) ((LinearLayout) currentTabView.findViewById(R.id.custom_tv_tab_layout)).findViewById(R.id.custom_tv_tab_title));
                    measurePaint.setTextSize(textSize);
                    float textLen = measurePaint.measureText(titleTv.getText().toString());
                    // For icon tabs the expected width adds edgePadding and the icon gap, matching
                    // how bindTabItem sized the tab.
                    expectedWidth = Math.min(textLen + edgePadding + iconTextGap, dpToPx(110));
                }
            } else if (customTabItems != null) {
                SSTextView titleTv = (SSTextView) currentTabView.findViewById(R.id.custom_tab_title);
                measurePaint.setTextSize(textSize);
                float textLen = measurePaint.measureText(titleTv.getText().toString());
                expectedWidth = Math.min(textLen, dpToPx(110));
            } else if (imageTabItems != null) {
                // A null image title means an icon-only indicator width, iconSize, also capped at
                // 110dp.
                if (imageTabItems.get(currentTab).getTitle() == null) {
                    expectedWidth = Math.min(iconSize, dpToPx(110));
                } else {
                    SSTextView titleTv = (SSTextView) currentTabView.findViewById(R.id.custom_tab_title);
                    measurePaint.setTextSize(textSize);
                    float textLen = measurePaint.measureText(titleTv.getText().toString());
                    expectedWidth = Math.min(textLen + iconSize + iconTextGap, dpToPx(110));
                }
            } else {
                TextView titleTv = (TextView) currentTabView.findViewById(R.id.tv_tab_title);
                measurePaint.setTextSize(textSize);
                float textLen = measurePaint.measureText(titleTv.getText().toString());
                expectedWidth = Math.min(textLen, dpToPx(110));
            }
            // Half the spare space becomes the per-side inset. For example, a 300 px tab with a
            // 200 px title gives (300 - 200) / 2 = 50.
            indicatorOffset = (currentTabRightBound - currentTabLeftBound - expectedWidth) / 2f;
        }

        // The fraction named rightLineOffset (from getLeftFraction) moves the left edge and
        // leftLineOffset moves the right edge. This lets the two edges travel at different rates
        // for a stretching effect.
        float rightLineOffset = indicatorInterpolator.getLeftFraction(positionOffset);
        float leftLineOffset = indicatorInterpolator.getRightFraction(positionOffset);
        // The last tab has no neighbour, so its bounds are used without interpolation.
        if (this.currentTab < tabCount - 1) {
            float nextTabLeftBound = 0;
            float nextTabRightBound = 0;
            View nextTabView = tabContainer.getChildAt(this.currentTab + 1);
            nextTabLeftBound = nextTabView.getLeft();
            nextTabRightBound = nextTabView.getRight();
            // Buzz-feed tabs are interpolated in their own branch further down, so their bounds
            // are not blended here. Otherwise, with current tab 0–300, next tab 300–500 and both
            // fractions 0.5, the bounds become 150–400.
            if (!buzzFeedStyle) {
                currentTabLeftBound = currentTabLeftBound + (nextTabLeftBound - currentTabLeftBound) * rightLineOffset;
                currentTabRightBound = currentTabRightBound + (nextTabRightBound - currentTabRightBound) * leftLineOffset;
            }
            if (indicatorStyle == STYLE_NORMAL && indicatorWidthEqualTitle) {
                float expectedWidth;
                if (tabItems != null) {
                    if (tabItems.get(currentTab + 1).getIconRes() == null) {
                        TextView titleTv = (TextView) nextTabView.findViewById(R.id.tv_tab_title);
                        measurePaint.setTextSize(textSize);
                        float textLen = measurePaint.measureText(titleTv.getText().toString());
                        expectedWidth = Math.min(textLen, dpToPx(110));
                    } else {
                        TextView titleTv = ((TextView) ((LinearLayout) nextTabView.findViewById(R.id.custom_tv_tab_layout)).findViewById(R.id.custom_tv_tab_title));
                        measurePaint.setTextSize(textSize);
                        float textLen = measurePaint.measureText(titleTv.getText().toString());
                        expectedWidth = Math.min(textLen + edgePadding + iconTextGap, dpToPx(110));
                    }
                } else if (customTabItems != null) {
                    SSTextView titleTv = (SSTextView) nextTabView.findViewById(R.id.custom_tab_title);
                    measurePaint.setTextSize(textSize);
                    float textLen = measurePaint.measureText(titleTv.getText().toString());
                    expectedWidth = Math.min(textLen, dpToPx(110));
                } else if (imageTabItems != null) {
                    if (imageTabItems.get(currentTab + 1).getTitle() == null) {
                        expectedWidth = Math.min(iconSize, dpToPx(110));
                    } else {
                        SSTextView titleTv = (SSTextView) nextTabView.findViewById(R.id.custom_tab_title);
                        measurePaint.setTextSize(textSize);
                        float textLen = measurePaint.measureText(titleTv.getText().toString());
                        expectedWidth = Math.min(textLen + iconSize + iconTextGap, dpToPx(110));
                    }
                } else {
                    TextView titleTv = (TextView) nextTabView.findViewById(R.id.tv_tab_title);
                    measurePaint.setTextSize(textSize);
                    float textLen = measurePaint.measureText(titleTv.getText().toString());
                    expectedWidth = Math.min(textLen, dpToPx(110));
                }
                float endWidthOffset = (nextTabRightBound - nextTabLeftBound - expectedWidth) / 2f;
                // The inset is blended linearly with the raw positionOffset, not the interpolator.
                // For example, insets 50 and 30 at offset 0.5 give 40.
                indicatorOffset = indicatorOffset + positionOffset * (endWidthOffset - indicatorOffset);
            }
        }
        // tabRect gets the blended bounds before any title inset; scrollToCurrentTab centres on
        // it.
        tabRect.left = (int) currentTabLeftBound;
        tabRect.right = (int) currentTabRightBound;

        if (indicatorWidth < 0) { // negative indicatorWidth: the indicator follows the tab bounds

            // In buzz-feed style plain tab bounds are used only on the first call, so later calls
            // don't undo the text-span interpolation below or updateBuzzFeedIndicator.
            if (!buzzFeedStyle || indicatorInitPending) {
                indicatorRect.left = currentTabLeftBound;
                indicatorRect.right = currentTabRightBound;
                indicatorInitPending = false;
            }
            if (indicatorStyle == STYLE_NORMAL && indicatorWidthEqualTitle) {
                if (buzzFeedStyle) {
                    if (this.currentTab < tabCount - 1) {
                        final View nextTabView = tabContainer.getChildAt(this.currentTab + 1);
                        TextView nextTabTextView = (TextView) nextTabView.findViewById(R.id.tv_tab_title);
                        TextView currentTabTextView = (TextView) currentTabView.findViewById(R.id.tv_tab_title);
                        // Distances in container coordinates between the left edges and between
                        // the right edges of the current and next titles.
                        float leftOffset = nextTabView.getLeft() + nextTabTextView.getLeft() - currentTabTextView.getLeft() - currentTabView.getLeft();
                        float rightOffset = nextTabView.getLeft() + nextTabTextView.getRight() - currentTabTextView.getRight() - currentTabView.getLeft();
                        // Dragging left measures back from the next title by (1 − offset).
                        // Dragging right measures forward from the current bounds by offset. In
                        // idle state the rectangle keeps its previous value. The early return
                        // skips the 1 px inset adjustment below.
                        if (scrollState == SCROLL_STATE_TO_LEFT) {
                            indicatorRect.left = nextTabView.getLeft() + nextTabTextView.getLeft() - leftOffset * (1.0f - positionOffset);
                            indicatorRect.right = nextTabView.getLeft() + nextTabTextView.getRight() - rightOffset * (1.0f - positionOffset);
                        } else if (scrollState == SCROLL_STATE_TO_RIGHT) {
                            indicatorRect.left = currentTabLeftBound + leftOffset * positionOffset;
                            indicatorRect.right = currentTabRightBound + rightOffset * positionOffset;
                        }
                        return;
                    }
                }
                // Insets both sides by indicatorOffset and shifts the result 1 px left.
                indicatorRect.left = currentTabLeftBound + indicatorOffset - 1;
                indicatorRect.right = currentTabRightBound - indicatorOffset - 1;
            }

        } else {
            // A fixed width is centred on the tab and slides by the distance between the two tab
            // centres. For example, tab 0–300 and next tab width 200 have centres 150 and 400, and
            // 300 / 2 + 200 / 2 = 250. Widths are halved with integer division.
            float indicatorLeft = currentTabView.getLeft() + (currentTabView.getWidth() - indicatorWidth) / 2;
            float indicatorRight = indicatorLeft + indicatorWidth;
            if (this.currentTab < tabCount - 1) {
                View nextTabView = tabContainer.getChildAt(this.currentTab + 1);
                indicatorLeft = indicatorLeft + (currentTabView.getWidth() / 2 + nextTabView.getWidth() / 2) * rightLineOffset;
                indicatorRight = indicatorRight + (currentTabView.getWidth() / 2 + nextTabView.getWidth() / 2) * leftLineOffset;
            }

            indicatorRect.left = indicatorLeft;
            indicatorRect.right = indicatorRight;
        }
    }

    /**
     * Puts the indicator straight onto the selected buzz-feed title's span, without interpolation,
     * for snapped tab switches.
     */
    private void updateBuzzFeedIndicator() {
        View currentTabView = tabContainer.getChildAt(currentTab);
        if (currentTabView == null) {
            return;
        }
        if (buzzFeedStyle && currentTabView instanceof BuzzFeedTabView) {
            TextView textView = (TextView) currentTabView.findViewById(R.id.tv_tab_title);
            if (textView != null) {
                indicatorRect.left = (currentTabView.getLeft() + textView.getLeft());
                indicatorRect.right = (currentTabView.getLeft() + textView.getRight());
                requestLayout();
            }
        }
    }

    /**
     * Returns the last tab's width minus its title width. A fresh paint with only the text size is
     * used for the measurement. Returns 0 when the last tab has no title view, and tabCount must
     * be positive.
     */
    public int getTitleLength(){
        View tabView = tabContainer.getChildAt(tabCount-1);
        TextView textView = (TextView) tabView.findViewById(R.id.tv_tab_title);
        if (textView != null) {
            Paint paint = new Paint();
            paint.setTextSize(textView.getTextSize());
            return  (int) (tabView.getWidth() - paint.measureText(textView.getText().toString()));
        }
        return 0;
    }

    /**
     * Picks one of three layouts from the regular-typeface title widths. For example, screen 1080,
     * edgePadding 48, 4 tabs give a fixed width of (1080 − 96) / 4 = 246; titles 150, 180, 200 and
     * 160 rule it out because 200 + 48 > 246. The spacing (1080 − 690) / 5 = 78 beats 20dp (60 px
     * at density 3), so even spacing is used. tabCount must be positive, since zero divides by
     * zero.
     */
    private void layoutTabsAdaptive() {
        int numberOfTabs = tabCount;
        int screenWidth = ViewUtils.getScreenWidth(context);
        int tabFixedWidth = (screenWidth - edgePadding * 2) / numberOfTabs;
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(textSize);
        Typeface typeface = TypefaceLoader.getTypeface(context, FontType.REGULAR);
        textPaint.setTypeface(typeface);
        boolean fitsScreen;
        boolean textsBelowScreen = true;
        int totalWidthOfText = 0;
        for (int i = 0; i < numberOfTabs; i++) {
            // Text and click handlers are bound here because this path replaces bindTitleTab.
            bindSimpleTab(getTitle(i), tabContainer.getChildAt(i), i);
            int measureWidth = (int) textPaint.measureText(getTitle(i));
            totalWidthOfText += measureWidth;
            // a title wider than the fixed width rules out fixed-width tabs
            if (measureWidth + edgePadding > tabFixedWidth) {
                textsBelowScreen = false;
            }
        }
        // Spacing is spread over count + 1 gaps: between tabs plus half gaps at each end.
        int cosmicSpacing = (screenWidth - totalWidthOfText) / (numberOfTabs + 1);
        // even spacing is only used when the gap exceeds 20dp
        fitsScreen = cosmicSpacing > dpToPx(20);
        if (textsBelowScreen) {
            layoutTabsWithFixedWidth(tabFixedWidth);
        } else if (fitsScreen) {
            layoutTabsWithSpacing(cosmicSpacing);
        } else {
            layoutTabsByTextWidth();
        }
    }

    /**
     * Fallback when titles are too wide to space evenly. Each tab is its title plus the tabSpacing
     * field, with no weight, so the strip can scroll. The outer tabs get half-spacing margins.
     */
    private void layoutTabsByTextWidth() {
        int numberOfTabs = tabCount;
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(textSize);
        Typeface typeface = TypefaceLoader.getTypeface(context, FontType.REGULAR);
        textPaint.setTypeface(typeface);
        for (int i = 0; i < numberOfTabs; i++) {
            int measureWidth = (int) textPaint.measureText(getTitle(i));
            View currentChild = tabContainer.getChildAt(i);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    measureWidth + tabSpacing, ViewGroup.LayoutParams.MATCH_PARENT);
            if (i == 0) {
                lp.leftMargin = tabSpacing/2;
            } else if (i == tabCount - 1) {
                lp.rightMargin = tabSpacing/2;
            }
            currentChild.setLayoutParams(lp);
        }
    }

    /**
     * Every tab gets the same fixed width with weight 1. edgePadding margins go on the first and
     * last tab.
     */
    private void layoutTabsWithFixedWidth(int tabFixedWidth) {
        int numberOfTabs = tabCount;
        for (int i = 0; i < numberOfTabs; i++) {
            View currentChild = tabContainer.getChildAt(i);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(tabFixedWidth, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            if (i == 0) {
                lp.leftMargin = edgePadding;
            } else if (i == tabCount - 1) {
                lp.rightMargin = edgePadding;
            }
            currentChild.setLayoutParams(lp);
        }
    }

    /**
     * The parameter hides the tabSpacing field and carries the computed even gap. Continuing the
     * earlier example, a 150 px title gets 150 + 78 = 228 px plus weight 1, and the outer tabs get
     * 39 px margins.
     */
    private void layoutTabsWithSpacing(int tabSpacing) {
        int numberOfTabs = tabCount;
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(textSize);
        Typeface typeface = TypefaceLoader.getTypeface(context, FontType.REGULAR);
        textPaint.setTypeface(typeface);
        for (int i = 0; i < numberOfTabs; i++) {
            View currentChild = tabContainer.getChildAt(i);
            int measureWidth = (int) textPaint.measureText(getTitle(i));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(measureWidth + tabSpacing, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            if (i == 0) {
                lp.leftMargin = tabSpacing/2;
            } else if (i == tabCount - 1) {
                lp.rightMargin = tabSpacing/2;
            }
            currentChild.setLayoutParams(lp);
        }
    }

    /**
     * On the first focus gain only, shows tips queued while tabs had no width, skips the current
     * tab, and clears the queue.
     */
    @Override
    public void onWindowFocusChanged(boolean focusChanged) {
        super.onWindowFocusChanged(focusChanged);
        if (!windowFocusHandled && focusChanged) {
            windowFocusHandled = true;
            if (pendingMsgTips != null && !pendingMsgTips.isEmpty()) {
                for (Map.Entry<Integer, String> entry : pendingMsgTips.entrySet()) {
                    int position = entry.getKey();
                    if (position == currentTab) {
                        continue;
                    }
                    showMsgTip(position, entry.getValue());
                }
                pendingMsgTips = null;
            }
        }
    }


    /**
     * Shows a badge on a tab. Out-of-range positions and tabs without rtv_msg_tip are ignored. A
     * tab not yet laid out (zero width) queues the tip and retries before its next draw. A tip
     * already visible is left untouched, even if the text changed.
     */
    public void showMsgTip(final int position, final String text) {
        if (position < 0 || position >= tabCount) {
            return;
        }

        View tabView = tabContainer.getChildAt(position);
        final SSTextView msgTip = (SSTextView) tabView.findViewById(R.id.rtv_msg_tip);
        if (msgTip == null) {
            return;
        }

        if (tabView instanceof ViewGroup) {
            ((ViewGroup) tabView).setClipChildren(false);
        }

        // The tip is both queued and scheduled. Whichever runs first shows it, and the visibility
        // check stops the second from changing it.
        if (tabView.getRight() - tabView.getLeft() == 0) {
            if (pendingMsgTips == null) {
                pendingMsgTips = new HashMap<>();
            }
            pendingMsgTips.put(position, text);
            ViewKt.doOnPreDraw(tabView, new Function1<View, Unit>() {
                @Override
                public Unit invoke(View view) {
                    showMsgTip(position, text);
                    return null;
                }
            });

            return;
        }

        if (msgTip.getVisibility() == View.VISIBLE) {
            return;
        }

        if (!TextUtils.isEmpty(text)) {
            msgTip.setBackgroundResource(R.drawable.h_);
            // An all-digit string becomes a numeric badge count; a string too long for int makes
            // parseInt throw. Other text is shown as is. Empty text uses the dot background.
            if (TextUtils.isDigitsOnly(text)) {
                int msgTipNumber = Integer.parseInt(text);
                BadgeHelper.setBadgeCount(msgTip, msgTipNumber, false);
            } else {
                BadgeHelper.setBadgeText(msgTip, text);
            }
        } else {
            msgTip.setBackgroundResource(R.drawable.ha);
            BadgeHelper.setBadgeText(msgTip, text);
        }

        // Adaptive layouts place the tip from the left of the tab; other layouts align it to the
        // right edge next to the title.
        if (preloadText && typefaceEnabled) {
            layoutMsgTipLeft(tabView, msgTip, text, position);
        } else {
            layoutMsgTipRight(tabView, msgTip, text, position);
        }
    }

    /**
     * Negative positions are ignored, and positions past the end are clamped to the last tab. With
     * no tabs the clamp gives -1 and getChildAt returns null, so the method returns.
     */
    public void hideMsgTip(int position) {
        if (position < 0) {
            return;
        }

        if (position >= tabCount) {
            position = tabCount - 1;
        }

        final View tabView = tabContainer.getChildAt(position);
        if (tabView == null) {
            return;
        }

        final SSTextView msgTip = (SSTextView) tabView.findViewById(R.id.rtv_msg_tip);
        if (msgTip != null) {
            msgTip.setVisibility(GONE);
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * Pulls the tip left by half its width. The top margin is 9dp for an empty-text dot and 4dp
     * for a text badge.
     */
    private void layoutMsgTipLeft(View tabView, SSTextView msgTip, String text, int position) {
        TextPaint tp = new TextPaint();
        tp.setTextSize(dpToPx(6.0f));
        float textWidth = measureMsgTipWidth(msgTip, text);
        ViewGroup.LayoutParams lp = msgTip.getLayoutParams();
        if (lp instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) lp;
            if (TextUtils.isEmpty(text)) {
                rlp.topMargin = dpToPx(9);
            } else {
                rlp.topMargin = dpToPx(4);
            }
            rlp.leftMargin = -(int) (textWidth * 0.5);
            msgTip.setLayoutParams(lp);
        }
    }

    /**
     * Sets the right margin so the tip's centre sits 2dp past the title's right edge. For example,
     * tab 300, title 200, tip 48, density 3: (300 − 200) / 2 − 24 − 6 = 20. Only the last tab
     * clamps the margin at 0; other tabs may get a negative margin that pushes the tip into the
     * next tab.
     */
    private void layoutMsgTipRight(View tabView, SSTextView msgTip, String text, int position) {
        final TextView titleTxt = (TextView) tabView.findViewById(R.id.tv_tab_title);
        measurePaint.setTextSize(textSize);
        float tabTextWidth = measurePaint.measureText(titleTxt.getText().toString());
        float marginEnd = (tabView.getRight() - tabView.getLeft() - tabTextWidth)/2 - measureMsgTipWidth(msgTip, text)/2f - dpToPx(2);
        if (position == tabCount - 1) {
            marginEnd = Math.max(marginEnd, 0);
        }
        ViewGroup.LayoutParams lp = msgTip.getLayoutParams();
        if (lp instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) lp;
            rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            if (TextUtils.isEmpty(text)) {
                rlp.topMargin = dpToPx(9);
            } else {
                rlp.topMargin = dpToPx(4);
            }
            rlp.rightMargin = (int)marginEnd;
            msgTip.setLayoutParams(lp);
        }
    }

    /**
     * An empty-text dot is 6dp, one or two characters use edgePadding, and longer text is its
     * measured width plus 8dp, capped at 45dp.
     */
    private int measureMsgTipWidth(SSTextView msgTip, String text) {
        int width;
        if (TextUtils.isEmpty(text)) {
            width = dpToPx(6);
        } else if (text.length() <= 2) {
            width = edgePadding;
        } else {
            Paint textPaint = msgTip.getPaint();
            width = (int) textPaint.measureText(text) + dpToPx(8);
            if (width > dpToPx(45)) {
                width = dpToPx(45);
            }
        }
        return width;
    }

    /**
     * The value is in dp. Only the style pass reruns, so widths set in the tabs' layout params
     * stay as they are until the tabs are populated again.
     */
    public void setTabPadding(float tabPadding) {
        this.tabPadding = dpToPx(tabPadding);
        updateTabStyles();
    }

    /**
     * Same dp conversion, restyled through the item-tab pass.
     */
    public void setCustomizedTabPadding(float tabPadding) {
        this.tabPadding = dpToPx(tabPadding);
        updateTitleTabStyles();
    }

    public void setCustomizedTextAndRedPointTabPadding(float tabPadding) {
        this.tabPadding = dpToPx(tabPadding);
        updateCustomTextRedPointStyles();
    }

    public void setCustomizedIconAndRedPointTabPadding(float tabPadding) {
        this.tabPadding = dpToPx(tabPadding);
        updateImageTabStyles();
    }

    /**
     * Only the style pass reruns. Layout params built during population keep their earlier weights
     * until the tabs are rebuilt.
     */
    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        this.tabSpaceEqual = tabSpaceEqual;
        updateTabStyles();
    }

    public void setTabWidth(float tabWidth) {
        this.tabWidth = dpToPx(tabWidth);
        updateTabStyles();
    }

    /**
     * Drawing-only setters just invalidate; the indicator is redrawn with the new value.
     */
    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setIndicatorHeight(float indicatorHeight) {
        this.indicatorHeight = dpToPx(indicatorHeight);
        invalidate();
    }

    public void setIndicatorWidth(float indicatorWidth) {
        this.indicatorWidth = dpToPx(indicatorWidth);
        invalidate();
    }

    public void setIndicatorCornerRadius(float indicatorCornerRadius) {
        this.indicatorCornerRadius = dpToPx(indicatorCornerRadius);
        invalidate();
    }

    public void setIndicatorGravity(int indicatorGravity) {
        this.indicatorGravity = indicatorGravity;
        invalidate();
    }

    public void setIndicatorWidthEqualTitle(boolean indicatorWidthEqualTitle) {
        this.indicatorWidthEqualTitle = indicatorWidthEqualTitle;
        invalidate();
    }

    public void setUnderlineColor(int underlineColor) {
        this.underlineColor = underlineColor;
        invalidate();
    }

    public void setUnderlineHeight(float underlineHeight) {
        this.underlineHeight = dpToPx(underlineHeight);
        invalidate();
    }

    public void setUnderlineGravity(int underlineGravity) {
        this.underlineGravity = underlineGravity;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setDividerWidth(float dividerWidth) {
        this.dividerWidth = dpToPx(dividerWidth);
        invalidate();
    }

    public void setDividerPadding(float dividerPadding) {
        this.dividerPadding = dpToPx(dividerPadding);
        invalidate();
    }

    /**
     * The value is converted with display density (dp), not scaled-pixel density.
     */
    public void setTextsize(float textsize) {
        this.textSize = dpToPx(textsize);
        updateTabStyles();
    }

    public void setTextSelectColor(int textSelectColor) {
        this.textSelectColor = textSelectColor;
        updateTabStyles();
    }

    public void setTextUnselectColor(int textUnselectColor) {
        this.textUnselectColor = textUnselectColor;
        updateTabStyles();
    }

    public void setTextBold(int textBold) {
        this.textBold = textBold;
        updateTabStyles();
    }

    public void setTextAllCaps(boolean textAllCaps) {
        this.textAllCaps = textAllCaps;
        updateTabStyles();
    }

    public int getIndicatorColor() {
        return indicatorColor;
    }

    public float getIndicatorHeight() {
        return indicatorHeight;
    }

    public float getIndicatorWidth() {
        return indicatorWidth;
    }

    public float getIndicatorCornerRadius() {
        return indicatorCornerRadius;
    }

    public float getIndicatorMarginLeft() {
        return indicatorMarginLeft;
    }

    public float getIndicatorMarginTop() {
        return indicatorMarginTop;
    }

    public float getIndicatorMarginRight() {
        return indicatorMarginRight;
    }

    public float getIndicatorMarginBottom() {
        return indicatorMarginBottom;
    }

    public int getIndicatorStyle() {
        return indicatorStyle;
    }

    public int getUnderlineColor() {
        return underlineColor;
    }

    public float getUnderlineHeight() {
        return underlineHeight;
    }


    public int getDividerColor() {
        return dividerColor;
    }

    public float getDividerWidth() {
        return dividerWidth;
    }

    public float getDividerPadding() {
        return dividerPadding;
    }

    public float getTextsize() {
        return textSize;
    }

    public int getTextSelectColor() {
        return textSelectColor;
    }

    public int getTextUnselectColor() {
        return textUnselectColor;
    }

    public int getTextBold() {
        return textBold;
    }

    public float getTabPadding() {
        return tabPadding;
    }

    public boolean getUseNewStrategy() {
        return useNewStrategy;
    }

    public int getTabCount() {
        return tabCount;
    }

    /**
     * Stores the colours without restyling; they show on the next colour or style pass.
     */
    public void setTabTextColors(int textSelectColor, int textUnselectColor) {
        this.textSelectColor = textSelectColor;
        this.textUnselectColor = textUnselectColor;
    }

    public void setOnTabChangeProgressListener(OnPageScrollListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setOnTabSelectListener(OnTabChangeListener onTabSelectListener) {
        this.onTabSelectListener = onTabSelectListener;
    }

    /**
     * A tap on another tab is a select; a tap on the selected tab is a reselect.
     */
    public void setOnTabSelectListener(final OnTabSelectListener listener) {
        // Adapts the two-method listener: onPageSelected means a new tab was tapped, and
        // onPageScrollStateChanged carries the reselected position.
        setOnTabSelectListener(new OnTabChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {
                listener.onTabReselect(position);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onTabSelect(position);
            }
        });
    }

    /**
     * Takes effect the next time tabs are populated or restyled.
     */
    public void setUseNewStrategy(boolean b) {
        useNewStrategy = b;
    }

    /**
     * Returns the gradient start colour used by the bar and block indicators.
     */
    public int getStartIIndicatorColor() {
        return startIndicatorColor;
    }

    public int getEndIIndicatorColor() {
        return endIndicatorColor;
    }

    public View getView() {
        return this;
    }

    /**
     * Disabling makes tabs unclickable, paints every title in the unselected colour and fake bold,
     * and stops onDraw from drawing the indicator. Enabling restores selection colours through
     * updateTabColors.
     */
    public void setOperationEnabled(boolean isEnabled) {
        this.operationEnabled = isEnabled;

        setTabViewEnabled(isEnabled);
        if (!isEnabled) {
            for (int i = 0; i < tabCount; i++) {
                final View tabView = tabContainer.getChildAt(i);
                final TextView tv = (TextView) tabView.findViewById(R.id.tv_tab_title);
                if (tv != null) {
                    tv.setTextColor(textUnselectColor);
                    tv.getPaint().setFakeBoldText(true);
                }
            }
        } else {
            updateTabColors(currentTab);
        }

        invalidate();
    }

    /**
     * tabCount must not exceed the number of children, or getChildAt returns null.
     */
    private void setTabViewEnabled(boolean enabled) {
        for (int i = 0; i < tabCount; i++) {
            final View tabView = tabContainer.getChildAt(i);
            tabView.setEnabled(enabled);
            tabView.setClickable(enabled);
        }
    }


    /**
     * The adapter must be non-null. The items become customTabItems, which also routes colour
     * passes to the custom title branch.
     */
    public void setupWithCustomTabs(List<TabAction> items, ViewPager2 vp) {
        if (vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager adapter can not be NULL !");
        }

        this.viewPager = vp;
        vp.unregisterOnPageChangeCallback(pageChangeListener);
        this.viewPager.registerOnPageChangeCallback(pageChangeListener);
        this.customTabItems = items;
        populateCustomTextRedPointTabs();
    }

    /**
     * Titles come from the items. Existing children are reused and cast to
     * CustomizedTextAndRedPointTabView, so a container left holding another tab type makes the
     * cast fail. All widths are summed before binding because each tab's margins depend on the
     * total.
     */
    public void populateCustomTextRedPointTabs() {
        List<TabAction> items = customTabItems;
        List<String> titles = new ArrayList<>();
        for (TabAction tabItem : items) {
            titles.add(tabItem.getTitle());
        }
        this.titles = titles;

        int oldTabCount = tabContainer.getChildCount();
        tabCount = getTitleCount();
        for (int i = oldTabCount; i < tabCount; ++i) {
            CustomizedTextAndRedPointTabView tabView = new CustomizedTextAndRedPointTabView(context);
            tabContainer.addView(tabView, i);
        }

        if (oldTabCount > tabCount) {
            tabContainer.removeViews(tabCount, oldTabCount - tabCount);
        }

        measurePaint.setTextSize(textSize);
        measurePaint.setFakeBoldText(textBold != TEXT_BOLD_NONE);
        int textLenSum = 0;
        for (int i = 0; i < tabCount; i++) {
            // Measured with the shared paint at textSize and bold mode, matching bindTitleTab's
            // measurement.
            int textLen = (int) measurePaint.measureText(items.get(i).getTitle());
            textLenSum += textLen;
        }
        for (int i = 0; i < tabCount; ++i) {
            CustomizedTextAndRedPointTabView tabCustomView = (CustomizedTextAndRedPointTabView) tabContainer.getChildAt(i);
            bindCustomTextRedPointTab(i, tabCount, textLenSum, items.get(i), tabCustomView);
        }

        requestLayout();
    }

    /**
     * Same pager registration as the custom setup, but each tab is built from the rebranding
     * layout.
     */
    public void setupWithRebrandingTabs(List<TabAction> tabItems, ViewPager2 vp) {
        if (vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager adapter can not be NULL !");
        }

        this.viewPager = vp;
        vp.unregisterOnPageChangeCallback(pageChangeListener);
        this.viewPager.registerOnPageChangeCallback(pageChangeListener);
        this.customTabItems = tabItems;
        populateRebrandingTabs();
    }

    /**
     * Reuses or trims children like the other populate methods, then sizes them with
     * measureRebrandingTabs.
     */
    public void populateRebrandingTabs() {
        List<TabAction> items = customTabItems;
        List<String> titles = new ArrayList<>();
        for (TabAction tabItem : items) {
            titles.add(tabItem.getTitle());
        }
        this.titles = titles;

        int oldTabCount = tabContainer.getChildCount();
        tabCount = getTitleCount();
        for (int i = oldTabCount; i < tabCount; ++i) {
            RebrandingCustomizedTextAndRedPointTabView tabView = new RebrandingCustomizedTextAndRedPointTabView(context);
            tabContainer.addView(tabView, i);
        }

        if (oldTabCount > tabCount) {
            tabContainer.removeViews(tabCount, oldTabCount - tabCount);
        }

        measureRebrandingTabs(items);
        requestLayout();
    }

    /**
     * Binds each tab, then measures its title view with the screen size as an AT_MOST bound, so
     * the width reflects that view's own font. It then picks fixed-width, even-spacing or
     * text-width layout using the same thresholds as layoutTabsAdaptive.
     */
    public void measureRebrandingTabs(List<TabAction> items) {
        int numberOfTabs = tabCount;
        int screenWidth = ViewUtils.getScreenWidth(context);
        int tabFixedWidth = (screenWidth - edgePadding * 2) / numberOfTabs;
        boolean fitsScreen;
        boolean textsBelowScreen = true;
        int totalWidthOfText = 0;
        for (int i = 0; i < numberOfTabs; i++) {
            bindRebrandingTab(items.get(i), (RebrandingCustomizedTextAndRedPointTabView) tabContainer.getChildAt(i));
            int measureSpecWidth = View.MeasureSpec.makeMeasureSpec(ViewUtils.getScreenWidth(context), View.MeasureSpec.AT_MOST);
            int measureSpecHeight = View.MeasureSpec.makeMeasureSpec(ViewUtils.getScreenHeight(context), View.MeasureSpec.AT_MOST);
            HeloTextView tv = (HeloTextView) tabContainer.getChildAt(i).findViewById(R.id.custom_tab_title);
            tv.measure(measureSpecWidth, measureSpecHeight);
            int measureWidth = tv.getMeasuredWidth();
            totalWidthOfText += measureWidth;
            if (measureWidth + edgePadding > tabFixedWidth) {
                textsBelowScreen = false;
            }
        }
        int cosmicSpacing = (screenWidth - totalWidthOfText) / (numberOfTabs + 1);
        // even spacing is only used when the gap exceeds 20dp
        fitsScreen = cosmicSpacing > dpToPx(20);
        if (textsBelowScreen) {
            layoutTabsWithFixedWidth(tabFixedWidth);
        } else if (fitsScreen) {
            layoutTabsWithSpacing(cosmicSpacing);
        } else {
            layoutTabsByTextWidth();
        }
    }

    /**
     * Shrinks the title to 0.8 over 100 ms, then grows it back with an overshoot over 300 ms.
     * playTogether with a 100 ms start delay on the grow animators sequences the two phases, 400
     * ms in total. The tab must have a tv_tab_title view.
     */
    public void setTabViewScaleAnim(int position) {
        if (position < 0) {
            return;
        }

        TextView tabTextView = (TextView) tabContainer.getChildAt(position).findViewById(R.id.tv_tab_title);

        Animator objectAnimatorScaleX = ObjectAnimator.ofFloat(tabTextView, "scaleX", 1.0F, 0.8F);
        Animator objectAnimatorScaleY = ObjectAnimator.ofFloat(tabTextView, "scaleY", 1.0F, 0.8F);
        objectAnimatorScaleX.setInterpolator(new BezierInterpolator(20));
        objectAnimatorScaleY.setInterpolator(new BezierInterpolator(20));
        objectAnimatorScaleX.setDuration(100);
        objectAnimatorScaleY.setDuration(100);

        Animator objectAnimatorScaleRebackX = ObjectAnimator.ofFloat(tabTextView, "scaleX", 0.8F, 1.0F);
        Animator objectAnimatorScaleRebackY = ObjectAnimator.ofFloat(tabTextView, "scaleY", 0.8F, 1.0F);
        objectAnimatorScaleRebackX.setInterpolator(new OvershootInterpolator(2));
        objectAnimatorScaleRebackY.setInterpolator(new OvershootInterpolator(2));
        objectAnimatorScaleRebackX.setDuration(300);
        objectAnimatorScaleRebackY.setDuration(300);
        objectAnimatorScaleRebackX.setStartDelay(100);
        objectAnimatorScaleRebackY.setStartDelay(100);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimatorScaleX, objectAnimatorScaleY, objectAnimatorScaleRebackX, objectAnimatorScaleRebackY);
        animatorSet.start();
    }

    /**
     * Same disable behaviour as setOperationEnabled, applied per tab type using the same list
     * precedence as updateTabColors.
     */
    public void setCustomizedOperationEnabled(boolean isEnabled) {
        this.operationEnabled = isEnabled;

        setTabViewEnabled(isEnabled);
        if (!isEnabled) {
            for (int i = 0; i < tabCount; i++) {
                final View tabCustomView = tabContainer.getChildAt(i);

                List<TabIconLabel> tabItems = this.tabItems;
                List<TabAction> customTabItems = this.customTabItems;
                List<TabItem> imageTabItems = this.imageTabItems;

                if (tabItems != null) {
                    if (tabItems.get(i).getIconRes() == null) {
                        final TextView tv = (TextView) tabCustomView.findViewById(R.id.tv_tab_title);
                        if (tv != null) {
                            tv.setTextColor(textUnselectColor);
                            tv.getPaint().setFakeBoldText(true);
                        }
                    } else {
                        final LinearLayout customTitleTvLayout = (LinearLayout) tabCustomView.findViewById(R.id.custom_tv_tab_layout);
                        final TextView tv = (TextView) customTitleTvLayout.findViewById(R.id.custom_tv_tab_title);
                        if (tv != null) {
                            tv.setTextColor(textUnselectColor);
                            tv.getPaint().setFakeBoldText(true);
                        }
                        SimpleImageView iconView = (SimpleImageView) customTitleTvLayout.findViewById(R.id.custom_tv_tab_icon);
                        if (iconView != null) {
                            iconView.setColorFilter(textUnselectColor);
                        }
                    }
                } else if (customTabItems != null) {
                    final SSTextView customTxt = (SSTextView) tabCustomView.findViewById(R.id.custom_tab_title);
                    if (customTxt != null) {
                        customTxt.setTextColor(textUnselectColor);
                        customTxt.getPaint().setFakeBoldText(true);
                    }
                } else if (imageTabItems != null) {

                    TabItem tabItem = imageTabItems.get(i);
                    final SimpleImageView iconImg = (SimpleImageView) tabCustomView.findViewById(R.id.custom_tab_image);
                    if (iconImg != null) {
                        iconImg.setColorFilter(textUnselectColor);
                        if (!tabItem.getTitle().isEmpty()) {
                            final SSTextView titleTxt = (SSTextView) tabCustomView.findViewById(R.id.custom_tab_title);
                            if (titleTxt != null) {
                                titleTxt.setTextColor(textUnselectColor);
                                titleTxt.getPaint().setFakeBoldText(true);
                            }
                        }
                    }

                } else {
                    final TextView tv = (TextView) tabCustomView.findViewById(R.id.tv_tab_title);
                    if (tv != null) {
                        tv.setTextColor(textUnselectColor);
                        tv.getPaint().setFakeBoldText(true);
                    }
                }
            }
        } else {
            updateTabColors(currentTab);
        }

        invalidate();
    }

    /**
     * Matches setCustomizedOperationEnabled, except disabled custom title tabs only take the
     * unselected colour, without fake bold.
     */
    public void setRebrandingCustomizedOperationEnable(boolean isEnabled) {
        this.operationEnabled = isEnabled;

        setTabViewEnabled(isEnabled);
        if (!isEnabled) {
            for (int i = 0; i < tabCount; i++) {
                final View tabCustomView = tabContainer.getChildAt(i);

                List<TabIconLabel> tabItems = this.tabItems;
                List<TabAction> customTabItems = this.customTabItems;
                List<TabItem> imageTabItems = this.imageTabItems;

                if (tabItems != null) {
                    if (tabItems.get(i).getIconRes() == null) {
                        final TextView tv = (TextView) tabCustomView.findViewById(R.id.tv_tab_title);
                        if (tv != null) {
                            tv.setTextColor(textUnselectColor);
                            tv.getPaint().setFakeBoldText(true);
                        }
                    } else {
                        final LinearLayout customTitleTvLayout = (LinearLayout) tabCustomView.findViewById(R.id.custom_tv_tab_layout);
                        final TextView tv = (TextView) customTitleTvLayout.findViewById(R.id.custom_tv_tab_title);
                        if (tv != null) {
                            tv.setTextColor(textUnselectColor);
                            tv.getPaint().setFakeBoldText(true);
                        }
                        SimpleImageView iconView = (SimpleImageView) customTitleTvLayout.findViewById(R.id.custom_tv_tab_icon);
                        if (iconView != null) {
                            iconView.setColorFilter(textUnselectColor);
                        }
                    }
                } else if (customTabItems != null) {
                    final SSTextView customTxt = (SSTextView) tabCustomView.findViewById(R.id.custom_tab_title);
                    if (customTxt != null) {
                        customTxt.setTextColor(textUnselectColor);
                    }
                } else if (imageTabItems != null) {

                    TabItem tabItem = imageTabItems.get(i);
                    final SimpleImageView iconImg = (SimpleImageView) tabCustomView.findViewById(R.id.custom_tab_image);
                    if (iconImg != null) {
                        iconImg.setColorFilter(textUnselectColor);
                        if (!tabItem.getTitle().isEmpty()) {
                            final SSTextView titleTxt = (SSTextView) tabCustomView.findViewById(R.id.custom_tab_title);
                            if (titleTxt != null) {
                                titleTxt.setTextColor(textUnselectColor);
                                titleTxt.getPaint().setFakeBoldText(true);
                            }
                        }
                    }

                } else {
                    final TextView tv = (TextView) tabCustomView.findViewById(R.id.tv_tab_title);
                    if (tv != null) {
                        tv.setTextColor(textUnselectColor);
                        tv.getPaint().setFakeBoldText(true);
                    }
                }
            }
        } else {
            updateTabColors(currentTab);
        }

        invalidate();
    }

    /**
     * Every tab must have a tv_tab_title. A zero radius with a transparent colour clears the
     * shadow.
     */
    public void clearTextShadows() {
        for (int i = 0; i < getTitleCount(); i++) {
            final TextView titleTxt = getTitleView(i);
            titleTxt.setShadowLayer(0, 0, 0, Color.parseColor("#00000000"));
        }
    }

    /**
     * Adds a small downward shadow to one tab's title.
     */
    public void setShadowLayer(int position) {
        final TextView titleTxt = getTitleView(position);
        titleTxt.setShadowLayer(1, 0, 0.5F, Color.parseColor("#40000000"));
    }

    public TextView getTitleView(int position) {
        final View tabView = tabContainer.getChildAt(position);

        return (TextView) tabView.findViewById(R.id.tv_tab_title);
    }

    /**
     * Scrolls so the interpolated tab is centred. For example, tab left 400, width 200 and offset
     * 0.5 give 400 + 100 = 500; a view width of 1080 with no padding subtracts 540, and half of
     * tabRect's 200 adds 100, giving 60. HorizontalScrollView clamps out-of-range x values.
     */
    public void scrollToCurrentTab() {
        if (tabCount <= 0) {
            return;
        }

        final View currentTabView = tabContainer.getChildAt(currentTab);
        if (currentTabView == null) {
            return;
        }

        int offset = (int) (positionOffset * currentTabView.getWidth());
        int newScrollX = tabContainer.getChildAt(currentTab).getLeft() + offset;

        if (currentTab >= 0 || offset > 0) {
            newScrollX = newScrollX - (getWidth() / 2 - getPaddingLeft());
            // Recomputes tabRect here so the centring uses the current offset before onDraw runs.
            updateIndicatorRect();
            newScrollX = newScrollX + ((tabRect.right - tabRect.left) / 2);

        }

        // A repeated x skips the scroll call.
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollToX(newScrollX, 0);
        }

    }

    /**
     * The y argument is ignored; this view only scrolls horizontally.
     */
    public void scrollToX(int x, int y) {
        scrollTo(x, 0);
    }

    private int[] getLinearGradientColors() {
        return new int[]{startIndicatorColor,
                endIndicatorColor};
    }

    /**
     * Draws dividers and the underline first, then computes indicator bounds even when disabled,
     * and draws the indicator only when operations are enabled. paddingLeft is added throughout
     * because the bounds are relative to tabContainer.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isInEditMode() || tabCount <= 0) {
            return;
        }

        final int height = getHeight();
        final int paddingLeft = getPaddingLeft();

        // draw divider
        if (dividerWidth > 0) {
            dividerPaint.setStrokeWidth(dividerWidth);
            dividerPaint.setColor(dividerColor);
            // A divider sits at the right edge of every tab except the last.
            for (int i = 0; i < tabCount - 1; i++) {
                View tab = tabContainer.getChildAt(i);
                canvas.drawLine(paddingLeft + tab.getRight(), dividerPadding,
                        paddingLeft + tab.getRight(), height - dividerPadding, dividerPaint);
            }
        }

        // draw underline
        if (underlineHeight > 0) {
            underlinePaint.setColor(underlineColor);
            if (underlineGravity == Gravity.BOTTOM) {
                // The underline spans the container's full width, at the bottom or at the top.
                canvas.drawRect(paddingLeft, height - underlineHeight, tabContainer.getWidth() + paddingLeft, height, underlinePaint);
            } else {
                canvas.drawRect(paddingLeft, 0, tabContainer.getWidth() + paddingLeft, underlineHeight, underlinePaint);
            }
        }

        // compute indicator bounds
        updateIndicatorRect();

        if (!operationEnabled) {
            return;
        }

        if (indicatorStyle == STYLE_TRIANGLE) {
            if (indicatorHeight > 0) {
                indicatorPaint.setColor(indicatorColor);
                trianglePath.reset();
                // The triangle's base spans the indicator bounds along the bottom edge, and its
                // apex sits indicatorHeight above the midpoint.
                trianglePath.moveTo(paddingLeft + indicatorRect.left, height);
                trianglePath.lineTo(paddingLeft + indicatorRect.left / 2 + indicatorRect.right / 2, height - indicatorHeight);
                trianglePath.lineTo(paddingLeft + indicatorRect.right, height);
                trianglePath.close();
                canvas.drawPath(trianglePath, indicatorPaint);
            }
        } else if (indicatorStyle == STYLE_BLOCK) {
            // The computed block height is written back to the field, so later draws keep it even
            // if the view height changes.
            if (indicatorHeight < 0) {
                indicatorHeight = height - indicatorMarginTop - indicatorMarginBottom;
            }

            if (indicatorHeight > 0) {
                // A radius that is negative or larger than half the height becomes half the
                // height, giving rounded ends.
                if (indicatorCornerRadius < 0 || indicatorCornerRadius > indicatorHeight / 2) {
                    indicatorCornerRadius = indicatorHeight / 2;
                }

                drawIndicatorGradient(canvas, (int) (paddingLeft + indicatorMarginLeft + indicatorRect.left),
                        (int) indicatorMarginTop,
                        (int) (paddingLeft + indicatorRect.right - indicatorMarginRight),
                        (int) (indicatorMarginTop + indicatorHeight));
            }
        } else {
            // The bar sits indicatorMarginBottom above the bottom edge, with the left and right
            // margins trimming it.
            drawIndicatorGradient(canvas, (int) (paddingLeft + indicatorMarginLeft + indicatorRect.left),
                    (int) (height - indicatorHeight - indicatorMarginBottom),
                    (int) (paddingLeft + indicatorRect.right - indicatorMarginRight),
                    (int) (height - indicatorMarginBottom));
        }
    }

    /**
     * Fills the box with a start-to-end colour gradient running from top-left to bottom-right,
     * clamped beyond the ends. The drawn box, including padding and margins, is kept apart from
     * indicatorRect. A non-positive height draws nothing.
     */
    private void drawIndicatorGradient(Canvas canvas, int left, int top, int rigth, int bottom) {
        if (indicatorHeight <= 0) {
            return;
        }
        int[] colors = getLinearGradientColors();
        // The gradient runs diagonally across the box and is rebuilt on every draw so it follows
        // the box's current bounds.
        LinearGradient lg = new LinearGradient(left, top, rigth, bottom, colors, null, Shader.TileMode.CLAMP);
        gradientRect.set(left, top, rigth, bottom);
        gradientPaint.setShader(lg);
        if (indicatorCornerRadius > 0) {
            canvas.drawRoundRect(gradientRect, indicatorCornerRadius, indicatorCornerRadius, gradientPaint);
        } else {
            canvas.drawRect(gradientRect, gradientPaint);
        }
    }

    /**
     * Defaults that loadAttributes derived from the style (height, width, radius, margins) are not
     * recomputed for the new style.
     */
    public void setIndicatorStyle(int indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
        invalidate();
    }

    /**
     * Affects later taps and page selections only.
     */
    public void setSnapOnTabClick(boolean snapOnTabClick) {
        this.snapOnTabClick = snapOnTabClick;
    }

    public void setStartIndicatorColor(int startIndicatorColor) {
        this.startIndicatorColor = startIndicatorColor;
        invalidate();
    }

    public void setEndIndicatorColor(int endIndicatorColor) {
        this.endIndicatorColor = endIndicatorColor;
        invalidate();
    }

    /**
     * The next draw uses the new curve for both edge fractions.
     */
    public void setIndicatorInterpolator(IndicatorInterpolator indicatorInterpolator) {
        this.indicatorInterpolator = indicatorInterpolator;
        invalidate();
    }

}
