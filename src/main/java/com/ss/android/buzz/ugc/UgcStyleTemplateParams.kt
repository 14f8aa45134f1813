package com.ss.android.buzz.ugc

import com.bytedance.dataplatform.Experiment

/**
 * The posting style templates; the experiment sends them as an object.
 */
class UgcStyleTemplateParams : Experiment<UgcStyleTemplateConfig>() {
    override fun getDefaultValue(): UgcStyleTemplateConfig = UgcStyleTemplateConfig()
}
