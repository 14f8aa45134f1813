/*
 * Routes enter_ugc_template links to the MV template preview. canHandle matches the host, and
 * handle passes the Uri on and returns true. openTemplateSelect builds trace and event params,
 * resolves MvPreviewLauncher from ClassRegistry and opens the preview on the calling thread. The
 * launcher is resolved before the FragmentActivity check, so the lookup runs even when the context
 * is not an activity and nothing opens.
 */
package com.bytedance.i18n.business.ugc

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.router.RouteParam
import com.bytedance.i18n.router.service.RouteHandler
import com.bytedance.i18n.ugc.ve.mv.preview.MvPreviewLauncher
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.UgcVETemplateParams
import com.ss.android.article.ugc.bean.ui.UgcUIParams
import com.ss.android.framework.statistic.params.EventParamHelper

@ServiceBinding(service = RouteHandler::class)
class UgcTemplateRouteHandler : RouteHandler {

    override fun canHandle(routeParam: RouteParam): Boolean {
        return routeParam.host == "enter_ugc_template"
    }

    override fun handle(context: Context, routeParam: RouteParam): Boolean {
        openTemplateSelect(context, routeParam.uri)
        return true
    }

    private fun openTemplateSelect(context: Context, uri: Uri) {
        // Null when the link carries no effect_id; it is passed on unchanged as defaultSelectMVEffectId.
        val effectId = uri.getQueryParameter("effect_id")
        // These trace params are the same for every link, with click source "link" and type
        // VE_TEMPLATE_VIDEO, so only effect_id varies per link.
        val traceParams = UgcTraceParams(
            clickBy = "link",
            ugcType = UgcType.VE_TEMPLATE_VIDEO
        )
        val eventParamHelper = EventParamHelper(null, "UgcRouterHandler")
        val mvPreviewLauncher = ClassRegistry.require(MvPreviewLauncher::class.java, 23, 2)
        if (context is FragmentActivity) {
            mvPreviewLauncher.openMvPreview(
                activity = context,
                params = UgcVETemplateParams(defaultSelectMVEffectId = effectId),
                uiParams = UgcUIParams(),
                passThroughBundle = Bundle().apply {
                    // The trace params reach the next screen only through this bundle, so the
                    // reading side must use the same trace_param key.
                    putParcelable("trace_param", traceParams as Parcelable)
                },
                eventParamHelper = eventParamHelper,
                nextStrategyName = "com.bytedance.i18n.ugc.strategy.mv.TemplateSelectNextStrategy"
            )
        }
    }
}
