/*
 * Both the view model and the fragment belong to this activity, so every fragment that asks the
 * activity for UgcChallengeViewModel sees the same params.
 */
package com.bytedance.i18n.business.ugc.challenge.ugcdetail

import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.bytedance.i18n.business.ugc.challenge.entity.UgcChallengeDetailParams
import com.bytedance.i18n.business.ugc.challenge.ugcdetail.topic.UgcChallengeViewModel
import com.ss.android.framework.page.slideback.AbsSlideBackActivity

/**
 * The challenge detail page: hands the params that it was opened with to the page's view model
 * and shows UgcChallengeDetailFragment.
 */
class UgcChallengeDetailActivity : AbsSlideBackActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        eventParamHelper.putAll(intent.extras)
        // This line also runs after a recreate and sets the params again from the same intent.
        ViewModelProviders.of(this)[UgcChallengeViewModel::class.java]
            .setDetailParams(intent.getParcelableExtra(KEY_PARAMS))
        // After a recreate the fragment manager restores the fragment by itself, and adding
        // another would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, UgcChallengeDetailFragment())
                .commit()
        }
    }

    companion object {
        const val KEY_PARAMS = "ugc_challenge_detail_params"
    }
}
