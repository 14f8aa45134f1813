/*
 * Recommendation list item holding a public text string, which stays null until assigned.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.data;

public final class KolRecommendTextData extends KolRecommendData {

    public String text;

    public final String getText() {
        return text;
    }
}
