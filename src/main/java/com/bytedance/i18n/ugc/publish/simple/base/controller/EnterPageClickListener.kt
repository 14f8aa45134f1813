/*
 * Debounced click handler that enters the publish page. On a click with a non-null view, it builds
 * a bundle and an event-parameter helper from the controller's trace parameters and the dialog
 * fragment's pass-through data. It then hands both to the controller's onSetup. A click whose view
 * is null does nothing.
 */
package com.bytedance.i18n.ugc.publish.simple.base.controller

import android.os.Bundle
import android.view.View
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.UgcArticleInfo
import com.ss.android.article.ugc.bean.ext.getExtra
import com.ss.android.article.ugc.bean.ext.putExtra
import com.ss.android.article.ugc.bean.passthrough.getPassThroughBundle
import com.ss.android.article.ugc.event.markElapsedTime
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys

internal class EnterPageClickListener(
  val startTime: Long,
  interval: Long,
  val controller: BaseActionController
) : DebouncedClickListener(interval) {

  override fun onDebouncedClick(v: View?) {
    if (v != null) {
      // Reset before setup, so the controller no longer has a pending exit when onSetup runs.
      controller.isPendingExit = false
      val ugcTraceParams = controller.viewModel.getTraceParams()
      val currentPage = controller.dialogFragment.getEventParamHelper().getParam("current_page", "")
      // Copies the pass-through bundle, so the extras added below go into the new Bundle and not
      // into the one taken from the fragment.
      val bundle = Bundle(getPassThroughBundle(controller.dialogFragment))
      bundle.putExtra(UgcBundleKeys.getTraceParamsKey(), ugcTraceParams)
      bundle.putExtra(UgcBundleKeys.getCurrentPageKey(), currentPage)
      // The helper is created with the fragment's current page, but current_page is overwritten
      // with publish_page on the new helper below.
      val eventParamHelper = EventParamHelper(controller.dialogFragment.getEventParamHelper(), currentPage)
      eventParamHelper.putParam(
          "ugc_publish_page_enter_from",
          ugcTraceParams.clickBy
      )
      eventParamHelper.markElapsedTime(
          "ugc_publish_page_enter_start_time")
      val articleInfo = bundle.getExtra(
          UgcBundleKeys.getArticleInfoKey())
          as UgcArticleInfo?
      if (articleInfo != null) {
        eventParamHelper.putParam("source_impr_id", articleInfo.imprId)
      }
      eventParamHelper.putParam("trace_id", ugcTraceParams.traceId)
      eventParamHelper.putParam("click_by", ugcTraceParams.clickBy)
      eventParamHelper.putParam("ugc_enter_click_by", ugcTraceParams.clickBy)
      eventParamHelper.putParam("current_page", "publish_page")
      // Both publish-type keys are added only when the trace parameters carry a UGC type other
      // than NOT_SPECIFIED.
      if (ugcTraceParams.ugcType != UgcType.NOT_SPECIFIED) {
        eventParamHelper.putParam("publish_type", ugcTraceParams.publishType)
        eventParamHelper.putParam("ugc_publish_type", ugcTraceParams.publishType)
      }
      // Receives the copied bundle, which now holds the trace params and current page, together
      // with the filled helper.
      controller.onSetup(bundle, eventParamHelper)
    }
  }
}
