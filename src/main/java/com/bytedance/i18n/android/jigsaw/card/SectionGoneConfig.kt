package com.bytedance.i18n.android.jigsaw.card

/**
 * The feed's choice of sections to leave out of its cards, kept on the FeedContext.
 */
class SectionGoneConfig
