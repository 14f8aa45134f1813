package com.ss.android.buzz.section.action

import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction

/** Sent when a post is forwarded from its action bar. */
class ForwardAction : SectionAction()
