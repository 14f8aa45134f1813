/*
 * Posts the serialized LoginUserInfo to the login URL on a background dispatcher and turns the
 * wrapped response into a LoginResult. The body is parsed as BaseResp<LoginResult>. A 403
 * permission status, a non-success response, and any exception during the request all land in the
 * catch block. In each of those cases the Deferred completes normally with code -1 and the
 * exception message instead of failing.
 */
package com.ss.android.buzz.login

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.reflect.TypeToken
import com.ss.android.application.social.account.AccountManager2
import com.ss.android.application.social.account.client.network.NetworkHelper
import com.ss.android.buzz.login.LoginService.LoginResult
import com.ss.android.buzz.login.LoginService.LoginUserInfo
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.errorMessage
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

@ServiceBinding(LoginService::class)
internal class LoginServiceImpl : LoginService {

  private val networkHelper: NetworkHelper =
    NetworkHelper.getInstance()
  private val accountService =
    ClassRegistry.require(AccountManager2::class.java, 682, 1)

  private val allowedUrls: Set<String> = mutableSetOf()

  override fun isAllowedUrl(url: String): Boolean = allowedUrls.contains(url)

  override fun login(loginUserInfo: LoginUserInfo): Deferred<LoginResult> {
    // GlobalScope ties the request to no caller lifecycle, so the returned Deferred is the only
    // handle for awaiting or cancelling it.
    return GlobalScope.async(context = ThreadPools.backgroundDispatcher()) {
      val url = networkHelper.loginUrl()
      try {
        val responseJson = FrameApiClient.postJsonString(
          url,
          body = GsonProvider.getDefaultGson().toJson(loginUserInfo)
        )

        val rawResponse = GsonProvider.getDefaultGson()
          .fromJson<BaseResp<LoginResult>>(
            responseJson,
            object : TypeToken<BaseResp<LoginResult>>() {}.type
          )

        when {
          // This check comes before isSuccess, so a 403 status raises ForbiddenException whatever
          // the success flag says.
          rawResponse.permissionStatus == 403 -> {
            // 直接报出错
            throw ForbiddenException(rawResponse.permissionStatus)
          }
          rawResponse.isSuccess -> {
            // If the response reports success but carries no data, this throws a
            // NullPointerException, which the catch below turns into a code -1 result.
            rawResponse.data!!
          }
          else -> {
            // The exception carries the error code and the re-parsed raw JSON, but the catch below
            // converts it straight into a failed LoginResult.
            throw ServerRespException(
              rawResponse.errorCode,
              response = com.google.gson.JsonParser()
                .parse(responseJson)
            )
          }
        }
      } catch (ex: Exception) {
        ex.printStackTrace()
        // Every Exception, including the ones thrown above, becomes code -1 with its message, so
        // callers must check isSuccess instead of catching.
        return@async LoginResult(
          code = -1,
          extra = null,
          message = ex.errorMessage
        )
      }
    }
  }

}
