package com.bytedance.i18n.ugc.postedit.postedit.bean

/**
 * An item that the post edit page lists, such as a link preview.
 */
abstract class PostEditItem
