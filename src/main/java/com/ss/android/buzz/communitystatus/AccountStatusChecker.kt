/*
 * Defines how callers ask whether the current account may use a feature, optionally showing a hint
 * dialog, read its integer status and report status changes. The nested default implementation
 * treats every account as usable.
 */
package com.ss.android.buzz.communitystatus

import androidx.fragment.app.FragmentActivity

interface AccountStatusChecker {

    /**
     * 检查账号是否可用
     * @param stage 当前功能场景
     * @param specificFunction 特定功能场景，加入该参数会根据 status 指定弹窗的样式及点击事件
     * @return 返回检查结果
     */
    fun checkAccountStatusWithHintDialog(activity: FragmentActivity, stage: Stage, specificFunction: SpecificFunction? = null) : Boolean

    /**
     * 判断账号是否可用
     * @return 判断结果
     */
    fun isAccountAvailable() : Boolean

    /**
     * 返回当前账号状态
     * @return 账号状态
     */
    fun getAccountStatus() : Int

    fun onAccountStatusChanged(active : Boolean, position: Position)

    /**
     * Fallback that never shows a dialog: each check and availability query returns true, the
     * status is always 0 and change notices are ignored.
     */
    class DefaultAccountStatusChecker : AccountStatusChecker {
        override fun checkAccountStatusWithHintDialog(activity: FragmentActivity, stage: Stage, specificFunction: SpecificFunction?): Boolean {
            return true
        }

        override fun isAccountAvailable(): Boolean {
            return true
        }

        override fun getAccountStatus(): Int {
            return 0
        }

        override fun onAccountStatusChanged(active: Boolean, position: Position) {
        }
    }
}
