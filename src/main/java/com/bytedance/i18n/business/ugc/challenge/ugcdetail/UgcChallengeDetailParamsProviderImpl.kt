/*
 * Returns challenge detail parameters from the UgcChallengeViewModel scoped to the given activity.
 * ViewModelProviders hands back the same instance for the same activity, so every caller there
 * reads one shared view model.
 */
package com.bytedance.i18n.business.ugc.challenge.ugcdetail

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.bytedance.i18n.business.ugc.challenge.entity.UgcChallengeDetailParamsProvider
import com.bytedance.i18n.business.ugc.challenge.ugcdetail.topic.UgcChallengeViewModel
import com.bytedance.i18n.di.ServiceBinding

@ServiceBinding(UgcChallengeDetailParamsProvider::class)
class UgcChallengeDetailParamsProviderImpl : UgcChallengeDetailParamsProvider {
    override fun getChallengeParams(act: FragmentActivity) =
        ViewModelProviders.of(act).get(UgcChallengeViewModel::class.java).detailParams()
}
