/*
 * Holds per-section settings with defaults: layout 0, priority 10 (parent groups order children by
 * it, highest first), parser tag "default", and enabled.
 */
package com.bytedance.i18n.sdk.core.section.section

/**
 *
 * 用于记录Section限制之类的配置信息
 *
 */
open class SectionConfig{

    var layoutId: Int = 0
    var priority: Int = 10
    var extraFromXml:String = ""

    var dataParserTag:String = "default"

    var enabled:Boolean = true//是否可用

    override fun toString(): String {
        return "layoutId:$layoutId:extraFromXml:$extraFromXml:dataParserTag:$dataParserTag"
    }

    companion object

}
