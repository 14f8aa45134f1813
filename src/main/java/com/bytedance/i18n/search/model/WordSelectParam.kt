package com.bytedance.i18n.search.model

/** A chosen word, under the name that the search pages' select callbacks use. */
typealias WordSelectParam = SearchParam
