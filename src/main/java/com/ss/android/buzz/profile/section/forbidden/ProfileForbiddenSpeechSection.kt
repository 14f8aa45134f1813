/*
 * Shows a profile-page ban notice, with its limit time written out as a localized sentence, only
 * when the data belongs to the current account. ProfileForbiddenSpeechDataParser injects the data
 * into dataFetcher. canShowLogic decides visibility from that data. onBindView then reads the same
 * data and writes the text built by formatBanTime into the tip view.
 */
package com.ss.android.buzz.profile.section.forbidden

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.ss.com.uilanguage.LanguageManager
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.section.dataparse.DataFetcher
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.time.formatTime
import com.ss.android.utils.app.MonthFormatter
import kotlinx.android.synthetic.main.profile_forbidden_speech_layout.*
import world.social.group.video.share.R

/**
 * 描述 : Buzz 资料页模块，禁言提示
 */
class ProfileForbiddenSpeechSection(sectionPlaceHolderView: SectionPlaceHolderView,
                                    sectionContext: SectionContext,
                                    parent: SectionGroup<*>) : Section<SectionConfig>(sectionPlaceHolderView, sectionContext, parent) {
    override fun onInitView() {
    }

    override fun onBindView() {
        // fetch() is used here while canShowLogic uses fetchOrNull. The limitDate null check below
        // still keeps a null time from reaching the formatter.
        val limitDate = dataFetcher.fetch().limitDate
        if (limitDate != null) {
            profile_forbidden_speech_tip.text = formatBanTime(limitDate)
        }
    }

    private fun formatBanTime(limitDate: Long): String {
        // The pattern uses M, so the month has no leading zero, while day, hour and minute are two
        // digits. Splitting on '-' then yields year, month, day, hour, minute.
        val timeStr = CoreUtils.dateTimeFormatter.formatTime(LanguageManager.getLocale(), "yyyy-M-dd-HH-mm", limitDate)
        val splitStrArr = timeStr.split("-")
        // parts are year, month, day, hour, minute
        return if (splitStrArr.size >= 5) {
            // Arguments go to R.string.b67 in the order hour, minute, day, month name, year. Only
            // the numeric month is converted, for example "3" becomes 3 before MonthFormatter
            // names it.
            AppContextHolder.getInstance().applicationContext.getString(R.string.b67, splitStrArr[3], splitStrArr[4], splitStrArr[2], MonthFormatter.getMonthName(true, splitStrArr[1].toInt()), splitStrArr[0])
        } else {
            ""
        }
    }

    override fun createView(group: ViewGroup): View {
        // Inflating with a null root ignores group, so no parent layout params are applied to the
        // view.
        return LayoutInflater.from(context2).inflate(R.layout.profile_forbidden_speech_layout, null)
    }

    override fun canShowLogic(): Boolean {
        val data = dataFetcher.fetchOrNull()
        // All four must hold: data present, isSelf true, banStatus exactly 2 and a non-null
        // limitDate. Any other status hides the section.
        return data != null && data.isSelf() && data.banStatus == 2 && data.limitDate != null
    }

    /**
     * Public so the factory's parser can inject into it. It holds nothing until parse runs.
     */
    val dataFetcher: DataFetcher<ProfileForbiddenSpeechData> = fetcherFor()
}
