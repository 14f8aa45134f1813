package com.ss.android.article.ugc.draft.item

/**
 * The description row at the top of the draft list; it carries no data, so any two are the same.
 */
class DescriptionDraftItem
