/*
 * Listener tied to KolViewHolderV3 that receives changed recommendation results and actions on a
 * user cell.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view;

import com.ss.android.buzz.BuzzUser;
import com.ss.android.buzz.home.category.follow.kolrecommend.data.UserResult;

public interface KolRecommendListener {
  void onRecommendDataChanged(UserResult userResult);
  
  void onUserCellAction(KolViewHolderV3 viewHolder, BuzzUser user);
}
