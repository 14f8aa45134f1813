package com.bytedance.i18n.resource.guide

/** A guide bubble over a view, under the name that the lite video editor's panel gives it. */
typealias Bubble = GuideTip
