/*
 * Carries the display limits for one business, read from JSON through the Gson key names. Every
 * field is nullable, so a key missing from the payload leaves null rather than a number.
 */
package com.bytedance.i18n.calloflayer.core.config

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Serializable, so the rule set can be stored or passed as one object. Callers have to null-check
 * each limit before comparing it with show or launch counts.
 */
class BusinessShowConfigModel(

    /**
     * 应用安装后多久才允许展示
     */
    @SerializedName(value = "show_after_install_time")
    var showAfterInstallInterval: Long? = null,

    /**
     * 配置刷新时间
     */
    @SerializedName(value = "refresh_time_interval")
    var refreshTimeInterval: Long? = null,

    /**
     * 配置刷新请求间隔
     */
    @SerializedName(value = "refresh_launch_interval")
    var refreshLaunchInterval: Int? = null,

    /**
     * 模版总共可展示最多次数
     */
    @SerializedName(value = "show_max_times")
    var showMaxTimes: Int? = null,

    /**
     * 模版每天可展示最多次数
     */
    @SerializedName(value = "daily_show_max_times")
    var dailyShowMaxTimes: Int? = null,

    /**
     * 智能间隔展示，每次展示模版，用户的launch次数要∆N
     */
    @SerializedName(value = "show_after_launch_times")
    var showAfterLaunchTimes: Int? = null,

    @SerializedName(value = "show_stay_time")
    var showStayTime: Long? = null
) : Serializable
