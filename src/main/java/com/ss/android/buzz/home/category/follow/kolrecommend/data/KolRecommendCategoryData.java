/*
 * Recommendation list item wrapping a UserCategory, whose public field stays null until assigned.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.data;

public final class KolRecommendCategoryData extends KolRecommendData {

    public UserCategory category;

    public final UserCategory getUserCategory() {
        return category;
    }

}
