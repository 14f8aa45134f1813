/*
 * Hands the intent this activity was opened with to a handler from TikTokOpenApiFactory, passing
 * itself as the callback, then finishes. The three a overloads turn what the handler reports into
 * a TikTokAuthAction sent through GlobalActions.dispatch, so each report becomes one action:
 * success with an auth code, cancel, or get_auth_code_fail.
 */
package world.social.group.video.share.tiktokapi

import android.content.Intent
import android.os.Bundle
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory
import com.ss.android.buzz.action.TikTokAuthAction
import com.ss.android.buzz.base.BuzzAbsActivity

/**
 * Receives the TikTok SDK's answer to the creator-profile authorization that TikTokAuthActivity
 * asked for, hands it on as a TikTokAuthAction, and finishes.
 */
class TikTokCreatorProofEntryActivity : BuzzAbsActivity(), com.bytedance.sdk.open.tiktok.c.a.a_2 {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TikTokOpenApiFactory.create(this).a(intent, this)
        finish()
    }

    override fun a(resp: com.bytedance.sdk.open.tiktok.c.b.b?) {
        val response = resp as? com.bytedance.sdk.open.tiktok.authorize.b.a_2.b
        // Success is tested before cancel. A null resp, or one that is neither, falls to
        // get_auth_code_fail, whose errorMsg is then null for a null resp.
        val action = when {
            resp != null && resp.c() -> TikTokAuthAction("success", response?.a)
            resp != null && resp.b() -> TikTokAuthAction("cancel")
            else -> TikTokAuthAction("get_auth_code_fail", errorMsg = resp?.e)
        }
        GlobalActions.dispatch(action)
    }

    override fun a(intent: Intent?) {
        GlobalActions.dispatch(TikTokAuthAction("get_auth_code_fail", errorMsg = "no TikTok answer in $intent"))
    }

    override fun a(req: com.bytedance.sdk.open.tiktok.c.b.a_2?) {
    }
}
