package com.ss.android.buzz.ugc

import com.bytedance.dataplatform.Experiment

/**
 * The posting guide tip; the experiment sends it as an object.
 */
class UgcSceneGuideTipParams : Experiment<UgcGuideTipConfig>() {
    override fun getDefaultValue(): UgcGuideTipConfig = UgcGuideTipConfig()
}
