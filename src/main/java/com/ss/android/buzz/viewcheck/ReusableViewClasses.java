/*
 * Holds one fixed list of 26 View subclasses, built once when the class is initialised, which the
 * view check and the preload reuse check both take as their class list. getViewClasses() hands
 * back that one object, so every caller shares it and none gets a copy.
 */
package com.ss.android.buzz.viewcheck;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.article.common.impression.ImpressionConstraintLayout;
import com.bytedance.article.common.impression.ImpressionLinearLayout;
import com.ss.android.uilib.impression.SimpleImpressionConstraintLayout;
import com.ss.android.uilib.impression.SimpleImpressionFrameLayout;
import com.ss.android.uilib.impression.SimpleImpressionLinearLayout;
import com.bytedance.i18n.sdk.core.section.view.SectionGroupPlaceHolderView;
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView;
import com.bytedance.i18n.uilib.viewwrapper.BuzzFlexBoxLayout;
import com.ss.android.application.article.video.CustomCircleProgressView;
import com.ss.android.buzz.section.mediacover.view.RoundRectMaskView;
import com.ss.android.buzz.view.BuzzRoundLinearLayout;
import com.ss.android.uilib.animator.LottieAnimLayout;
import com.ss.android.uilib.base.CircularProgressView;
import com.ss.android.uilib.base.DetailActionItemView;
import com.ss.android.uilib.base.action.DetailActionWithLoadingView;
import com.ss.android.uilib.helobutton.HeloButton;
import com.ss.android.uilib.pager2recycler.SelfishRecyclerView;
import com.ss.android.uilib.pager2recycler.SlideCloseRecyclerNestedView;
import com.ss.android.uilib.pagestate.PageStateLayout;
import com.ss.android.uilib.roundcorner.RoundCornerLinearlayout;
import com.ss.android.uilib.tablayout.viewpager2.SlidingViewPager2TabLayout;
import com.ss.android.uilib.viewpager.ViewPagerFixed;
import com.ss.android.uilib.viewpager2.NestedScrollableHost;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Entries are class literals, so a view type that is renamed or removed stops this class from
 * compiling, unlike the string names in BuzzViewCheckNameConfig.
 */
public final class ReusableViewClasses
{
  /**
   * BuzzViewCheckConfig.a() and BuzzReuseCheckConfig.getIncludedClasses() both return this list, so adding or
   * removing a class changes both checks at once.
   */
  public static final List<Class<? extends View>> VIEW_CLASSES = CollectionsKt.listOf(new Class[] { ImageView.class, TextView.class, com.ss.android.uilib.base.DetailActionItemView.class, com.ss.android.uilib.base.CircularProgressView.class, SimpleImpressionConstraintLayout.class, SimpleImpressionFrameLayout.class, ImpressionLinearLayout.class, NestedScrollableHost.class, BuzzRoundLinearLayout.class, com.ss.android.uilib.animator.LottieAnimLayout.class, WebView.class, com.ss.android.buzz.section.mediacover.view.RoundRectMaskView.class, com.ss.android.uilib.base.action.DetailActionWithLoadingView.class, SimpleImpressionLinearLayout.class, BuzzFlexBoxLayout.class, SelfishRecyclerView.class, com.ss.android.uilib.roundcorner.RoundCornerLinearlayout.class, ViewPagerFixed.class, SectionPlaceHolderView.class, SectionGroupPlaceHolderView.class, ImpressionConstraintLayout.class, com.ss.android.uilib.pagestate.PageStateLayout.class, com.ss.android.uilib.helobutton.HeloButton.class, SlideCloseRecyclerNestedView.class, CustomCircleProgressView.class, com.ss.android.uilib.tablayout.viewpager2.SlidingViewPager2TabLayout.class });
  
  /**
   * Returns the public field itself, so reading VIEW_CLASSES directly gives the same object.
   */
  public static final List<Class<? extends View>> getViewClasses()
  {
    // The list keeps the order written, from ImageView to SlidingViewPager2TabLayout, with no
    // repeats. SelfishRecyclerView and SlideCloseRecyclerNestedView come from
    // com.ss.android.uilib.pager2recycler, a package that BuzzViewCheckConfig.b() also names.
    return VIEW_CLASSES;
  }
}
