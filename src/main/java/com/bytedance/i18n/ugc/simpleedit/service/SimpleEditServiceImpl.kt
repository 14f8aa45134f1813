/*
 * Starts the picture editor activity with the edit params, the class name of the strategy to run
 * next and the caller's pass-through bundle, all carried on one intent.
 */
package com.bytedance.i18n.ugc.simpleedit.service

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.ugc.postedit.pictures.ui.UgcPicturesEditActivity
import com.bytedance.i18n.ugc.strategy.NextStrategyBundle
import com.ss.android.article.ugc.bean.edit.UgcEditPictureParams
import com.ss.android.article.ugc.bean.passthrough.PassThroughHelper
import com.ss.android.framework.statistic.params.EventParamHelper

/** Opens [UgcPicturesEditActivity] on the pictures, with the next strategy and the pass-through bundle. */
@ServiceBinding(SimpleEditService::class)
class SimpleEditServiceImpl : SimpleEditService {
    override fun edit(
        activity: FragmentActivity,
        params: UgcEditPictureParams,
        helper: EventParamHelper,
        passThroughBundle: Bundle,
        nextStrategy: String
    ) {
        // Params go in a separate extras bundle so the next-strategy name can be added beside them
        // before the intent is built.
        val extras = Bundle().apply { putParcelable("ugc_pics_edit_params", params) }
        NextStrategyBundle.putNextStrategyClassName(extras, nextStrategy)
        val intent = Intent(activity, UgcPicturesEditActivity::class.java).putExtras(extras)
        // The pass-through bundle is added through its helper after the extras, so it rides on the
        // same intent the activity receives.
        PassThroughHelper.putBundle(intent, passThroughBundle)
        activity.startActivity(intent)
    }
}
