/*
 * Copies super-topic statistics parameters from an EventParamHelper into an event's params map,
 * then lets the FbRelationConfigImpl service add its ad relation and mask parameters. A null
 * helper leaves the map untouched.
 */
package com.bytedance.i18n.business.topic.supertopic.statistic

import android.text.TextUtils
import com.bytedance.i18n.business.topic.framework.event.FbRelationConfigImpl
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.event.StatParamUtils
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * 我们通过这个类来串联动态添加事件参数
 */
object SuperTopicEventTracker {

    /**
     * 附加上下游相关的参数 统计触发事件统一调用对应的attach方法
     */
    fun attachParams(helper: EventParamHelper?, params: MutableMap<String, Any?>){
        helper ?: return

        // 超级话题标签类型
        if (!TextUtils.isEmpty(helper.getParam("topic_tag"))) {
                // topic_tag is copied only when the helper holds a non-empty value;
                // recommend_status and halloffame_sub_tab below are copied without that check.
                StatParamUtils.copyStringParam(
                    helper, params, "topic_tag",
                    "BLAME_JOHNDOE"
                )
        }

        //推荐流模块type
        StatParamUtils.copyStringParam(
            helper, params,  "recommend_status",
            "BLAME_JOHNDOE"
        )
        //名人堂话题模块子 tab
        StatParamUtils.copyParam(
            helper, params, "halloffame_sub_tab",
            blame = "BLAME_JOHNDOE"
        )

        //feed广告话题元素导致的事件堆栈关联设置
        ClassRegistry.require(FbRelationConfigImpl::class.java, 520, 2).attachAdRelationParams(helper, params)
        //话题蒙版相关事件
        ClassRegistry.require(FbRelationConfigImpl::class.java, 520, 2).attachMaskParams(helper, params)
    }
}
