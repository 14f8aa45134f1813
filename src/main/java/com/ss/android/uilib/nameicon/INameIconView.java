package com.ss.android.uilib.nameicon;

import com.ss.android.uilib.base.SSTextView;

/**
 * A user's name with the badges of the user's verification and creator types after it.
 */
public interface INameIconView {
    SSTextView getNameTextView();

    void setTextColor(int color);

    void setName(CharSequence name);

    void updateIcons(String userName, String creatorName, boolean mayShowVerifiedIcon);
}
