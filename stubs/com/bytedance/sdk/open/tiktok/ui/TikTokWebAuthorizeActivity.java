// Stand-in for the TikTok sign-in SDK (not rebuilt; the TikTok app is not assumed): the TikTok web sign-in page.
package com.bytedance.sdk.open.tiktok.ui;

import com.bytedance.sdk.open.aweme.authorize.ui.BaseWebAuthorizeActivity;

public class TikTokWebAuthorizeActivity extends BaseWebAuthorizeActivity {
}
