/*
 * Handles the block button for a picked search user. An already blocked user goes through
 * UserBlockChecker with unBlockUser as its callback, and anyone else is handed to the selection
 * helper. The callback runs setBlocked in viewModelScope and shows one toast resource when the
 * result is a success, or another when it fails or is null.
 */
package com.bytedance.i18n.search.ugc.user

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.search.ugc.pick.UgcSelectionResultHelper
import com.bytedance.i18n.search.ugc.user.util.UserBlockChecker
import com.ss.android.buzz.BuzzUser
import com.ss.android.buzz.block.BlockManager
import com.ss.android.uilib.toast.ToastUtils
import kotlinx.coroutines.launch

import world.social.group.video.share.R

/**
 * 搜索用户拉黑逻辑的ViewModel
 */
class UserBlockViewModel : ViewModel() {
    private val blockChecker = UserBlockChecker()
    private val blockHelper = UgcSelectionResultHelper()

    fun onBlockClick(activity: FragmentActivity?, user: BuzzUser?) {
        if (blockChecker.isBlocked(user)) {
            blockChecker.checkAndBlock(activity, user, ::unBlockUser)
        } else {
            blockHelper.finishWithUser(activity, user)
        }
    }

    /**
     * isToBlock is passed straight to setBlocked, so this method sets whichever state the checker
     * asks for.
     */
    private fun unBlockUser(context: Context, uid: Long, isToBlock: Boolean) {
        viewModelScope.launch {
            // 因为使用viewModelScope的launch, 最终也会走到main线程，所以这里的toast展示不会crash
            val result = ClassRegistry.obtain(BlockManager::class.java, 226, 2).setBlocked(context, uid, isToBlock)

            // A null result is treated the same as a failure.
            if (result?.isSuccess() == true) {
                ToastUtils.showResource(R.string.ly, Toast.LENGTH_SHORT)
            } else {
                ToastUtils.showResource(R.string.lx, Toast.LENGTH_SHORT)
            }
        }
    }
}
