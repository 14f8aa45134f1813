/*
 * Implements UgcChallengeDetailParamsProvider with a provider that returns null for any activity.
 */
package com.bytedance.i18n.business.ugc.challenge.entity

import androidx.fragment.app.FragmentActivity

class UgcChallengeDetailParamsProvider2 : UgcChallengeDetailParamsProvider {

    override fun getChallengeParams(activity: FragmentActivity): Nothing? = null

}
