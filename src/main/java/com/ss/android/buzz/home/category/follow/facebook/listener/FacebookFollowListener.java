/*
 * Single-method callback that receives a FacebookFriendsList as the follow result.
 */
package com.ss.android.buzz.home.category.follow.facebook.listener;

import com.ss.android.buzz.home.category.follow.facebook.model.FacebookFriendsList;

public interface FacebookFollowListener {
    void onFollowResult(FacebookFriendsList friendsList);
}
