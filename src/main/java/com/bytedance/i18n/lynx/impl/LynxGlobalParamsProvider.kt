/*
 * Builds the global parameter map handed to Lynx templates: screen and bar sizes, store region,
 * API version, language tags and the server-side Lynx settings. Each call builds a fresh HashMap.
 * Optional entries are left out when their source is missing, so template code must check whether
 * they exist.
 */
package com.bytedance.i18n.lynx.impl

import android.content.Context
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.lynx.impl.settings.ILynxSettings
import com.bytedance.i18n.lynx.impl.view.LynxViewHelper
import com.bytedance.i18n.region.RegionHelper
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.sdk.language.service.LanguageProvider
import com.bytedance.i18n.sdk.lynx.LynxGlobalParams
import com.ss.android.buzz.ContextUtils
import com.ss.android.uilib.utils.StatusBarUtils
import com.ss.android.uilib.utils.ViewUtils
import android.ss.com.uilanguage.LanguageManager

@ServiceBinding(LynxGlobalParams::class)
class LynxGlobalParamsProvider : LynxGlobalParams {
    override fun getTemplateParams(context: Context): MutableMap<String, Any> {
        val templateParams = HashMap<String, Any>()
        templateParams["screenWidth"] = ViewUtils.getScreenWidth(context)
        // screenHeight is added only when the context resolves to an activity, so templates must
        // handle it being absent.
        ContextUtils.getActivity(context)?.let {
            templateParams["screenHeight"] = LynxViewHelper.getScreenHeight(it)
        }
        templateParams["statusBarHeight"] = StatusBarUtils.getStatusBarHeight(context)
        templateParams["navigationBarHeight"] = ViewUtils.getNavigationBarHeight(context)
        // The fixed 48 dp title height is converted to pixels before it is stored.
        templateParams["titleViewHeight"] =
            48.dpToPx()

        val region = RegionHelper.getStoreRegion(context)
        // A null region leaves storeRegion out, because HashMap<String, Any> cannot hold null
        // values.
        if (region != null) {
            templateParams["storeRegion"] = region
        }

        templateParams["api_version"] = AppContextHolder.getInstance().apiVersion

        // The LanguageProvider implementation is fetched from the registry. language is that
        // provider's value, while ui_language is the tag from LanguageManager.
        val languageProvider = ClassRegistry.require(LanguageProvider::class.java, 701, 1)
        templateParams["language"] = languageProvider.language
        templateParams["ui_language"] = LanguageManager.getLanguageTag()

        //setting 也是外部参数
        val lynxSettings = obtainSettings(ILynxSettings::class).lynxSettings
        // The settings object is passed through whole under the settings key, and only when the
        // server settings supply it.
        if (lynxSettings != null) {
            templateParams["settings"] = lynxSettings
        }
        return templateParams
    }
}
