/*
 * Holds the selected bean and its index. The bean is a delegated property, and any change to it
 * clears the position, so an index never belongs to a bean it was not set for.
 */
package com.bytedance.i18n.ugc.simple.editor.deprecated.view

import com.bytedance.i18n.ugc.pictures.deprecated.pic.bean.CountableBean
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class SelectionHolder<Bean : CountableBean>(
        bean: Bean? = null,
        index: Int = -1
) {
    private val beanDelegate = BeanChangeObserver(bean, this)
    var bean: Bean? by beanDelegate
    var position: Int = index

    fun reset() {
        bean = null
        position = -1
    }

    /**
     * Reset [SelectionHolder.position] to -1, if the [bean] has been changed.
     */
    private class BeanChangeObserver<Bean : CountableBean>(
            initialValue: Bean?,
            private val holder: SelectionHolder<Bean>
    ) : ObservableProperty<Bean?>(initialValue) {
        /**
         * This runs after the assignment. Setting the same bean again keeps the position, so
         * select can advance the index for a bean that is already selected.
         */
        override fun afterChange(property: KProperty<*>, oldValue: Bean?, newValue: Bean?) {
            if (oldValue != newValue) {
                holder.position = -1
            }
        }
    }
}
