/*
 * Callback for recommendation results arriving and for clicks on a user cell rendered by
 * KolViewHolderV4.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view;

import com.ss.android.buzz.BuzzUser;
import com.ss.android.buzz.home.category.follow.kolrecommend.data.UserResult;

public interface KolRecommendCallback {
  void onRecommendDataLoaded(UserResult userResult);
  
  void onUserCellClicked(KolViewHolderV4 viewHolder, BuzzUser user);
}
