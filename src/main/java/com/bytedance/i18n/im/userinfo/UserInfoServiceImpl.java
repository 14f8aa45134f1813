/*
 * Registers an empty implementation as the UserInfoService through the ServiceBinding annotation.
 */
package com.bytedance.i18n.im.userinfo;

import com.bytedance.i18n.di.ServiceBinding;

@ServiceBinding(service = UserInfoService.class)
public final class UserInfoServiceImpl implements UserInfoService {
}
