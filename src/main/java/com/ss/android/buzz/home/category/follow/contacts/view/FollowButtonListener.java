/*
 * Three callbacks for a follow button: follow click, unfollow click, and a follow-state change,
 * each receiving the HeloButton.
 */
package com.ss.android.buzz.home.category.follow.contacts.view;

import com.ss.android.uilib.helobutton.HeloButton;

public interface FollowButtonListener {
    void onFollowClick(HeloButton button);
    void onUnfollowClick(HeloButton button);
    void onFollowStateChange(HeloButton button);
}
