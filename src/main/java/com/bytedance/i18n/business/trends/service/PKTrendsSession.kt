package com.bytedance.i18n.business.trends.service

import androidx.lifecycle.ViewModel

/** The topic page's place in the trends: the forum it shows and the trends module it was opened from. */
class PKTrendsSession : ViewModel() {
    private var forumName = ""
    private var moduleId = 0L

    fun setForumName(forumName: String) {
        this.forumName = forumName
    }

    fun setModuleId(moduleId: Long) {
        this.moduleId = moduleId
    }
}
