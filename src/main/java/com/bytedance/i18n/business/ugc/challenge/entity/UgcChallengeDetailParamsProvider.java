/*
 * Single-method contract for deriving challenge detail parameters from a FragmentActivity.
 */
package com.bytedance.i18n.business.ugc.challenge.entity;

import androidx.fragment.app.FragmentActivity;

public interface UgcChallengeDetailParamsProvider {
  /**
   * 尝试获取挑战参数
   */
  UgcChallengeDetailParams getChallengeParams(FragmentActivity activity);
}
