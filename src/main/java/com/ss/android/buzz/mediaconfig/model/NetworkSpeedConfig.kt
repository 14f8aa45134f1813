/*
 * Settings for sampling network speed, mapped by Gson from snake_case keys. Numeric fields default
 * to 0 and the weight list to null. Uploading of speed samples stays off unless the key enables
 * it.
 */
package com.ss.android.buzz.mediaconfig.model

import com.google.gson.annotations.SerializedName

data class NetworkSpeedConfig(
    // 网速计算策略
    @SerializedName("calculate_strategy")
    var calculateStrategy: Int = 0,

    // 开关参数，默认为false，不上传网速检测信息
    @SerializedName("upload_speed_info_enable")
    var uploadSpeedInfoEnable: Boolean = false,

    // 网速检测点过期时间
    @SerializedName("sample_expire_time")
    var sampleExpireTime: Int = 0,

    // 计算算法权重参数
    @SerializedName("sample_weight_list")
    var sampleWeightList: ArrayList<Int>? = null,

    // 网速检测点缓存大小
    @SerializedName("sample_max_size")
    var speedSampleMaxSize: Int = 0
)
