package com.bytedance.i18n.business.topic.uicommon.view.announcement

import com.ss.android.buzz.AnnouncementInfo

/**
 * What an announcement row asks of its list: the last announcement (which shows no divider), a
 * row's position, and opening a row's link.
 */
interface AnnoProvider {
    fun lastAnnouncement(): AnnouncementInfo?

    fun openLink(link: String)

    fun indexOf(item: AnnouncementInfo): Int
}
