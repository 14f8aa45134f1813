package com.ss.android.uilib.textview;

public final class MoreInfoStyle implements LinkStyle {
    @Override
    public String getLabel() {
        return "More Info";
    }

    /**
     * The label "More Info" is 9 characters long, exactly this limit.
     */
    @Override
    public int getLimit() {
        return 9;
    }
}
