/*
 * Supplies no labels and ignores any bound article, so callers always get an empty list.
 */
package com.ss.android.buzz

class EmptyEnterFromLabelProvider : EnterFromLabelProvider {
    override fun labels(): List<EnterFromLabel> {
        return emptyList()
    }

    override fun bindArticle(articleInfo: ArticleInfo) {
        // no impl
    }
}
