/*
 * Starts the open-platform authorization from the login extras and then closes itself. onCreate
 * serializes the extras into a JSON string. launchTikTokAuth stores that string on the request and
 * names BdEntryActivity as the result receiver. It then sends the request through the SDK directly
 * or through TikTokGeckoWebActivity, depending on a().
 */
package com.ss.android.application.social.account.business.view

import android.os.Bundle
import com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory
import com.ss.android.application.social.account.business.model.LoginParams
import com.ss.android.utils.GsonProvider
import world.social.group.video.share.R

class TikTokAuthActivity : BaseAccountActivity() {

    override fun getLayoutId(): Int = R.layout.yy

    /**
     * Some fields come from the bundle and others from getIntent() string extras; login_type and
     * auth_type default to "login". With no extras, the result is an empty string.
     */
    private fun buildLoginParamsJson(): String {
        intent.extras?.run {
            return GsonProvider.getDefaultGson().toJson(
                LoginParams(
                    getString("platform", ""),
                    getString("ext_json", ""),
                    getString("login_from", ""),
                    getLong("login_start_time", 0),
                    getLong("login_token_start_time", 0),
                    getIntent().getStringExtra("login_type") ?: "login",
                    getIntent().getStringExtra("auth_type") ?: "login",
                    getIntent().getStringExtra("show_type"),
                    getIntent().getStringExtra("phone_access_result"),
                    getIntent().getIntExtra("one_click_failed_retry", 0),
                    getIntent().getStringExtra("login_mid_from"),
                    getString("login_style", "default")
                )
            )
        }
        return ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        launchTikTokAuth(buildLoginParamsJson())
        finish()
    }


    private fun launchTikTokAuth(loginParamsJson: String) {
        val req = com.bytedance.sdk.open.aweme.authorize.b.a.a().apply {
            d = "user_info"
            a = loginParamsJson
            // Given as a string, so it must be kept in step if BdEntryActivity is moved or
            // renamed.
            j = "com.ss.android.application.social.account.business.view.BdEntryActivity"
        }

        TikTokOpenApiFactory.create(this).run {
            // When a() is false, the request goes to the web page hosted by
            // TikTokGeckoWebActivity.
            if (a()) {
                a(req)
            } else {
                a(req, TikTokGeckoWebActivity::class.java)
            }
        }
    }
}
