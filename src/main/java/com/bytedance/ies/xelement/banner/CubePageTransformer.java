/*
 * Tilts each page around its vertical axis in proportion to how far its left edge sits from the
 * pager's visible content start.
 */
package com.bytedance.ies.xelement.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CubePageTransformer implements ViewPager.PageTransformer {
  @Override
  public void transformPage(View page, float position) {
    ViewPager viewPager = (ViewPager) page.getParent();
    // Page's left edge relative to the padded, scrolled viewport; the variable named for the
    // center holds this same left value.
    int leftInScreen = page.getLeft() - viewPager.getPaddingLeft() - viewPager.getScrollX();
    int centerXInViewPager = leftInScreen;

    int width =
            viewPager.getMeasuredWidth() - viewPager.getPaddingLeft() - viewPager.getPaddingRight();
    // Zero width yields 0 instead of dividing by zero; e.g. width 1000, left 500 gives 0.5, then
    // 4.5 degrees, so rotationY is -4.5.
    float offsetRate = width != 0 ? (float) centerXInViewPager / width : 0.0F;

    // Rotation is limited to [-9, 9] degrees
    offsetRate = clamp(offsetRate * 9.0F, -9.0F, 9.0F);
    page.setCameraDistance(1280.0F);
    page.setRotationY(-offsetRate);
  }

  /**
   * Returns min below the range and max above it.
   */
  public static float clamp(float x, float min, float max) {
    return Math.min(max, Math.max(min, x));
  }
}
