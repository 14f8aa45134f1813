package com.bytedance.i18n.ugc.common_model.deprecated

import com.bytedance.i18n.ugc.common_model.text.TextEditModel

/**
 * The text blocks of a picture or video in the older editor's form, which the gesture layer builds
 * and takes back; the build's callers only hand it on.
 */
class TextBlockBeans(val textBlocks: List<TextEditModel>)
