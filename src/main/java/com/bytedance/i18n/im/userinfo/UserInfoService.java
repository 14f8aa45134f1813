/*
 * Empty service interface that UserInfoServiceImpl is bound to through ServiceBinding.
 */
package com.bytedance.i18n.im.userinfo;

public interface UserInfoService {
}
