/*
 * A do-nothing ActionBarListener: every action, reset, state-update and data-binding method has an
 * empty body, and isInteractive only reports the public enabled flag. Its listener defaults to
 * DefaultActionBarListener, which ignores events and never consumes one. Its model starts as a
 * BuzzActionModel built from zeros, falses and nulls, so a caller always has a non-null listener
 * and model before any real data is bound.
 */
package com.ss.android.buzz.section.interactionbar

import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.InteractionSwitches
import com.ss.android.buzz.eventbus.BuzzEvent
import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract.ActionType
import com.ss.android.detailaction.ActionPosition

class DefaultActionBarView : ActionBarListener {
    // 互动条是否可被交互
    var enabled: Boolean = false
    /**
     * This reads only enabled, which starts false. setActionEnabled leaves the flag unchanged
     * here, so a caller must assign enabled directly to make the bar report as interactive.
     */
    override fun isInteractive(): Boolean = enabled

    // 互动各交互按钮监听的监听
    var listener : BuzzEventListener =
        DefaultActionBarListener()

    // 互动条数据
    var model: BuzzActionModel =
        BuzzActionModel(
            0L, 0L, 0, 0, 0, 0, 0, 0, false, false, false, 0, null, 0, InteractionSwitches(), false,
            false, null, null
        )

    // 执行互动行为
    override fun doAction(
        actionType: ActionType,
        actionPosition: ActionPosition?,
        articleType: Boolean?,
        notify: Boolean,
        value: Int?
    ) {
        // do nothing
    }

    // 绑定各事件
    fun bindEvents() {
        // do nothing
    }

    // 重置互动状态
    override fun reset() {
        // do nothing
    }

    // 更新对应互动按钮的互动结果
    override fun updateActionState(actionType: ActionType, actionEnabled: Boolean, count: Long) {
        // do nothing
    }

    // 设置此互动按钮是否可被交互
    override fun setActionEnabled(actionEnabled: Boolean, animate: Boolean) {

    }

    // 绑定互动数据
    override fun bindActionData(model: BuzzActionModel) {
        // do nothing
    }

    // 额外的数据与绑定互动数据
    override fun bindActionDataWithExtras(
        model: BuzzActionModel,
        payload: Map<Class<out Any>, List<Any>>
    ) {
        // do nothing
    }

    // 空的事件交互监听
    class DefaultActionBarListener : BuzzEventListener {
        override fun onBuzzEvent(event: BuzzEvent) {
            // do nothing
        }

        /**
         * Returning false tells the caller that the event was not consumed, so it goes on to
         * handle the event itself.
         */
        override fun consumeBuzzEvent(articleModel: ArticleModel?): Boolean {
            // do nothing
            return false
        }
    }
}
