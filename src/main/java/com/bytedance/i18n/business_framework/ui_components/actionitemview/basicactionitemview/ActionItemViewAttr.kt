package com.bytedance.i18n.business_framework.ui_components.actionitemview.basicactionitemview

/** The attributes of a [BasicActionItemView] that are not per state: the layout it inflates. */
class ActionItemViewAttr(val layoutId: Int)
