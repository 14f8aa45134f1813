/*
 * Registered as the CategoryService2 implementation, it seeds CategoryThemeManager with a default
 * category when none has been stored yet.
 */
package com.ss.android.buzz.home.category.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bytedance.i18n.di.ServiceBinding;
import com.bytedance.i18n.sdk.context.AppContextHolder;
import com.ss.android.buzz.category.service.CategoryService2;
import com.ss.android.buzz.home.category.CategoryItem;
import com.ss.android.buzz.home.category.util.CategoryThemeManager;

import world.social.group.video.share.R;

@ServiceBinding(service = CategoryService2.class)
public final class CategoryServiceImpl implements CategoryService2 {
  @Override
  public void initDefaultCategory() {
    // Runs only while no last category exists, so a category that is already set is never
    // replaced.
    if (CategoryThemeManager.INSTANCE.getLastCategory() == null) {
      Bitmap bitmap = BitmapFactory.decodeResource(AppContextHolder.getInstance().getContext().getResources(), R.drawable.a_e);
      CategoryThemeManager categoryThemeManager = CategoryThemeManager.INSTANCE;
      // The same drawable is decoded a second time, and this copy is the one encodeBitmapBase64
      // turns into the string stored alongside the bitmap.
      Bitmap bitmap1 = BitmapFactory.decodeResource(AppContextHolder.getInstance().getContext().getResources(), R.drawable.a_e);
      CategoryThemeManager.INSTANCE.setLastCategory(new CategoryItem("637", "#000000", bitmap, categoryThemeManager.encodeBitmapBase64(bitmap1), true));
    } 
  }
}
