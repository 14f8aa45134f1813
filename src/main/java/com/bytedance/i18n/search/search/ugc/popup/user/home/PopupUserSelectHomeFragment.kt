/*
 * Handles a tapped user suggestion on the popup's user home list by handing the user's userInfo to
 * b on the shared popup selection service's userLiveData().
 */
package com.bytedance.i18n.search.search.ugc.popup.user.home

import com.bytedance.i18n.service.ServiceLocator
import com.bytedance.i18n.search.search.model.SearchUserData
import com.bytedance.i18n.search.search.ugc.user.home.UserSelectHomeFragment
import com.ss.android.buzz.PopupSelectService

/**
 * 弹窗中选择用户的界面
 */
class PopupUserSelectHomeFragment : UserSelectHomeFragment() {
    private val buzzService = ServiceLocator.getService(PopupSelectService::class.java)
    override fun onClickSugUser2(user: SearchUserData) {
        // userInfo is passed as it is, with no null check here; nothing is sent if userLiveData()
        // returns null.
        buzzService.userLiveData()?.b(user.userInfo)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
