/*
 * Checks whether an int id appears in ArticleNode.DEFAULT_TYPES by sorting that shared array in
 * place and binary-searching it.
 */
package com.ss.android.uilib.utils;

import com.ss.android.application.article.article.ArticleNode;

import java.util.Arrays;

public final class ArticleIdChecker {

    public final static ArticleIdChecker INSTANCE = new ArticleIdChecker();

    public final boolean containsId(int id) {
        Arrays.sort(ArticleNode.DEFAULT_TYPES);
        return Arrays.binarySearch(ArticleNode.DEFAULT_TYPES, id) >= 0;
    }

}
