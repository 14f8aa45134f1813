/*
 * Builds a FrameLayout that holds a ViewPager and a dot row at its bottom center. setData copies
 * the items, installs a fresh adapter, rebuilds the dots and moves to the start page. toItemIndex
 * maps page positions to item indexes for both the adapter and the page listener, and the listener
 * moves a swipe that settles on an end copy to the real page. The indicator setters rebuild or
 * restyle the dots from the current page, and subclasses supply loadImage for each page the
 * adapter creates.
 */
package com.ss.android.application.app.cycleviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ss.android.uilib.base.SSImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner pager that cycles: with more than one item the pages run [last, items..., first], and
 * reaching either copy at an end jumps to the real page, so page 1 shows the first item. Each page
 * is an image that the subclass loads; a dot row shows which item is on screen.
 */
public abstract class BaseCycleViewPager extends FrameLayout {

    /**
     * position is the item's index in the list, not the pager page, so with three items a tap on
     * page 1 reports 0.
     */
    public interface OnItemClickListener {
        void onItemOnClick(CycleViewPagerItem info, int position, View view);
    }

    public interface OnItemShowListener {
        void onItemShow(CycleViewPagerItem info);
    }

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    /**
     * setData refills this with a copy of the given list, so later changes to the caller's list
     * don't reach the pager.
     */
    private final List<CycleViewPagerItem> items = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private OnItemShowListener itemShowListener;
    /**
     * 0 means no drawable was set, and updateIndicator then leaves the dots as they are.
     */
    private int indicatorSelectedRes;
    private int indicatorUnselectedRes;
    /**
     * Only read when the dots are created in buildIndicator.
     */
    private int indicatorSideMargin;

    public BaseCycleViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCycleViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        addView(indicatorLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The end copies map to their items too, so the dots and the show callback follow
                // a swipe onto a copy.
                int index = toItemIndex(position);
                updateIndicator(index);
                // index >= 0 guards an empty list, where toItemIndex gives -1.
                if (itemShowListener != null && index >= 0) {
                    itemShowListener.onItemShow(items.get(index));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Once a swipe settles on a copy at either end, the real page takes its place.
                if (state == ViewPager.SCROLL_STATE_IDLE && items.size() > 1) {
                    int current = viewPager.getCurrentItem();
                    // With 3 items the pages run 0..4: settling on page 0 (a copy of item 2) jumps
                    // to page 3, and settling on page 4 (a copy of item 0) jumps to page 1,
                    // without animation.
                    if (current == 0) {
                        viewPager.setCurrentItem(items.size(), false);
                    } else if (current == items.size() + 1) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
            }
        });
    }

    protected abstract void loadImage(String url, SSImageView imageView);

    /**
     * Shows the items, starting at showPosition (0 when it is outside the list).
     */
    public void setData(List<CycleViewPagerItem> data, int showPosition) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        // With 3 items a showPosition of 5 or -1 falls back to 0.
        int start = showPosition >= 0 && showPosition < items.size() ? showPosition : 0;
        // A new adapter is set each time because the page count depends on the new items.
        viewPager.setAdapter(new CyclePagerAdapter());
        buildIndicator();
        // With more than one item, page 1 holds item 0, so the start shifts by one: with 3 items,
        // start 2 opens page 3.
        viewPager.setCurrentItem(items.size() > 1 ? start + 1 : start, false);
        updateIndicator(start);
        // The start item is reported here because setData's own jump is not left to the page
        // listener.
        if (itemShowListener != null && !items.isEmpty()) {
            itemShowListener.onItemShow(items.get(start));
        }
    }

    /**
     * Returns the pager page, not the item index, so with several items it is the index plus one.
     */
    public int getViewPagerCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setItemOnClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setItemOnShowListener(OnItemShowListener listener) {
        itemShowListener = listener;
    }

    public void setIndicatorDrawables(int selectedRes, int unselectedRes) {
        indicatorSelectedRes = selectedRes;
        indicatorUnselectedRes = unselectedRes;
        // Shows the dots again even after hideIndicator.
        indicatorLayout.setVisibility(VISIBLE);
        buildIndicator();
        updateIndicator(toItemIndex(viewPager.getCurrentItem()));
    }

    public void setIndicatorBottomMargin(int bottomMargin) {
        // The cast holds because the constructor added the dot row with FrameLayout params.
        LayoutParams params = (LayoutParams) indicatorLayout.getLayoutParams();
        params.bottomMargin = bottomMargin;
        indicatorLayout.setLayoutParams(params);
    }

    public void setIndicatorLeftAndRightMargin(int margin) {
        indicatorSideMargin = margin;
        // Margins are applied only when dots are created, so the dots are rebuilt and then
        // restyled.
        buildIndicator();
        updateIndicator(toItemIndex(viewPager.getCurrentItem()));
    }

    public void hideIndicator() {
        indicatorLayout.setVisibility(GONE);
    }

    /**
     * The item that a page shows: -1 with no items.
     */
    private int toItemIndex(int position) {
        int count = items.size();
        if (count == 0) {
            return -1;
        }
        if (count == 1) {
            return 0;
        }
        // Adding count keeps Java's negative remainder out: with 3 items, page 0 gives ((-1 % 3) +
        // 3) % 3 = 2, page 4 gives 0 and page 2 gives 1.
        return ((position - 1) % count + count) % count;
    }

    private void buildIndicator() {
        indicatorLayout.removeAllViews();
        // No or one item gets no dots at all.
        if (items.size() <= 1) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            // Each dot starts without an image until updateIndicator sets one.
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = indicatorSideMargin;
            params.rightMargin = indicatorSideMargin;
            indicatorLayout.addView(dot, params);
        }
    }

    private void updateIndicator(int selected) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            // A selected of -1 matches no dot, so every dot gets the unselected drawable.
            int res = i == selected ? indicatorSelectedRes : indicatorUnselectedRes;
            if (res != 0) {
                ((ImageView) indicatorLayout.getChildAt(i)).setImageResource(res);
            }
        }
    }

    private class CyclePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // 3 items make 5 pages with a copy at each end, 1 item makes 1 page with no copies,
            // and no items make 0 pages.
            return items.size() > 1 ? items.size() + 2 : items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The index and item are fixed when the page is created, so a click reports the item
            // this page shows.
            final int index = toItemIndex(position);
            final CycleViewPagerItem item = items.get(index);
            final SSImageView imageView = new SSImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemOnClick(item, index, v);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The subclass loads the image into each newly created page.
            loadImage(item.getImageUrl(), imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
