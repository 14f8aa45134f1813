package com.ss.android.application.social

import android.content.Context
import com.bytedance.i18n.di.ServiceBinding

/** A page's hold on the signed-in user's social accounts. */
class SocialHelper(val context: Context)

/** Makes the social helper of a page. */
interface SocialHelperService {
    fun create(context: Context): SocialHelper
}

@ServiceBinding(SocialHelperService::class)
class SocialHelperServiceImpl : SocialHelperService {
    override fun create(context: Context): SocialHelper = SocialHelper(context)
}
