/*
 * Provides a LoginService that never contacts a server: login completes with code -1 and no
 * message, so isSuccess is false, and every URL is rejected.
 */
package com.ss.android.buzz.login

import com.ss.android.buzz.login.LoginService.LoginResult
import com.ss.android.buzz.login.LoginService.LoginUserInfo
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class StubLoginServiceImpl : LoginService {
  override fun login(loginUserInfo: LoginUserInfo):
      Deferred<LoginResult> =
    GlobalScope.async {
      LoginResult(-1, null, null)
    }

  override fun isAllowedUrl(url: String) = false

}
