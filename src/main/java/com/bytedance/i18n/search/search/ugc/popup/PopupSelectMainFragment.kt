/*
 * Hosts the popup's selection screens: it inflates layout xl and gives R.id.popup_content to the
 * SearchSwitchFragment base as the container for its switched content. No event parameters are
 * added.
 */
package com.bytedance.i18n.search.search.ugc.popup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.search.search.SearchSwitchFragment
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

/**
 * 弹窗选择的主界面
 */
class PopupSelectMainFragment: SearchSwitchFragment() {
    /**
     * Left empty, so this screen adds nothing to the helper it is given.
     */
    override fun addEventParams(helper: EventParamHelper) {

    }

    override fun getContainerId(): Int {
        return R.id.popup_content
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.xl, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
