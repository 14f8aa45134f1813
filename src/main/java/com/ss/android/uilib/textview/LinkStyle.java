package com.ss.android.uilib.textview;

public interface LinkStyle {

    // label最大长度
    int getLimit();

    /**
     * The returned label should fit within getLimit characters.
     */
    String getLabel();

    /**
     * Whether a link shows its icon after the label.
     */
    default boolean isEnabled() {
        return true;
    }


}
