package com.bytedance.i18n.search.model

/** What a suggestion response says about its list as a whole; the suggestion page keeps none. */
class SugSummary
