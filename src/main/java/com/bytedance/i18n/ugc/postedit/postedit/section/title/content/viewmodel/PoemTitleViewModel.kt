package com.bytedance.i18n.ugc.postedit.postedit.section.title.content.viewmodel

/** The text of the post shared by the page's sections, under the name the word-background pages use. */
typealias PoemTitleViewModel = com.bytedance.i18n.ugc.publish.title.viewmodel.TitleViewModel
