/*
 * Handles a tapped user on the popup's user result list by passing that user's userInfo to b on
 * the popup selection service's userLiveData().
 */
package com.bytedance.i18n.search.search.ugc.popup.user.result

import com.bytedance.i18n.service.ServiceLocator
import com.bytedance.i18n.search.search.model.SearchUserData
import com.bytedance.i18n.search.search.ugc.user.result.UserSelectResultFragment
import com.ss.android.buzz.PopupSelectService

class PopupUserSelectResultFragment : UserSelectResultFragment() {
    private val buzzService = ServiceLocator.getService(PopupSelectService::class.java)
    /**
     * Works the same way as the popup's user home screen.
     */
    override fun onClickSugUser3(user: SearchUserData) {
        buzzService.userLiveData()?.b(user.userInfo)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
