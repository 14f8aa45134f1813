/*
 * Declares how a style preview Fragment is built from the activity, preview params, UI params,
 * event parameter helper and next strategy name.
 */
package com.bytedance.i18n.ugc.style.preview

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.ugc.style.bean.StylePreviewParams
import com.ss.android.article.ugc.bean.ui.UgcUIParams
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * 风格预览页面工厂
 */
interface StylePreviewFactory {
  /**
   * 创建风格预览页面
   */
  fun createPreviewFragment(
      activity: FragmentActivity,
      params: StylePreviewParams,
      uiParams: UgcUIParams,
      eventParamHelper: EventParamHelper,
      nextStrategyName: String
  ): Fragment

  /**
   * 默认风格预览工厂
   */
  class DefaultStylePreviewFactory : StylePreviewFactory {
    /**
     * Ignores every argument and returns a new, empty Fragment with no arguments set.
     */
    override fun createPreviewFragment(
        activity: FragmentActivity,
        params: StylePreviewParams,
        uiParams: UgcUIParams,
        eventParamHelper: EventParamHelper,
        nextStrategyName: String
    ): Fragment {
      return Fragment()
    }
  }
}
