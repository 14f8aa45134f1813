package com.bytedance.i18n.action

/** Gets the actions of one type that a component registers for on its feed's bus. */
interface ActionListener<T> {
    fun onAction(action: T)
}
