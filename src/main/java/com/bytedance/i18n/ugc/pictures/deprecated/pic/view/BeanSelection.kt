/*
 * Tracks the selected bean and its index; assigning a different bean resets index to -1, so index
 * must be set after bean.
 */
package com.bytedance.i18n.ugc.pictures.deprecated.pic.view

import com.bytedance.i18n.ugc.pictures.deprecated.pic.bean.CountableBean
import kotlin.properties.Delegates

class BeanSelection<Bean : CountableBean>(bean: Bean? = null, var index: Int = -1) {
    var bean: Bean? by Delegates.observable(bean) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            index = -1
        }
    }

    fun reset() {
        bean = null
        index = -1
    }
}
