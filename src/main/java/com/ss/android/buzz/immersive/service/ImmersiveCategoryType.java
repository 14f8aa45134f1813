/*
 * Enum of two constants, each holding a fixed string that getCategoryType returns unchanged.
 */
package com.ss.android.buzz.immersive.service;

public enum ImmersiveCategoryType {
    FROM_NORMAL_CATEGORY("click_category"),
    FROM_HOT_TOPIC_CATEGORY("hot_topic_detailpage");
    
    /**
     * Set once per constant; for example, FROM_HOT_TOPIC_CATEGORY holds hot_topic_detailpage.
     */
    public final String categoryType;

    public final String getCategoryType() {
        return this.categoryType;
    }

    private ImmersiveCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }
}
