package com.bytedance.i18n.action

/** An [ActionListener] that handles each action in [handle], or overrides onAction itself. */
interface ActionHandler<T> : ActionListener<T> {
    fun handle(action: T) {}

    override fun onAction(action: T) = handle(action)
}
