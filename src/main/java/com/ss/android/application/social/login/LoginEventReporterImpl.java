/*
 * Turns login model objects into statistics events and hands them to the async event dispatcher
 * with the application context. A login event copies four fields into a LoginEventLog, while a
 * login result copies every result field into a LoginResultEvent builder and adds the install
 * status for the login type and extra params built from the helper.
 */
package com.ss.android.application.social.login;

import com.bytedance.i18n.di.ServiceBinding;
import com.bytedance.i18n.sdk.context.AppContextHolder;
import com.ss.android.application.app.statistic.InstallStatusUtils;
import com.ss.android.application.app.statistic.LoginEventLog;
import com.ss.android.application.app.statistic.LoginResultEvent;
import com.ss.android.application.app.statistic.ReportParamUtils;
import com.ss.android.application.social.account.service.report.LoginEventReporter;
import com.ss.android.application.social.account.service.report.model.LoginEvent;
import com.ss.android.application.social.account.service.report.model.LoginResult;
import com.ss.android.framework.statistic.params.EventParamHelper;
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher;

@ServiceBinding(value = LoginEventReporter.class)
public class LoginEventReporterImpl implements com.ss.android.application.social.account.service.report.LoginEventReporter {
  @Override
  public void reportLoginEvent(LoginEvent loginEvent, EventParamHelper helper) {
    // A null event is ignored, and nothing is reported for it.
    if (loginEvent == null) {
      return;
    }
    LoginEventLog loginEventLog = new LoginEventLog();
    loginEventLog.setPlatform(loginEvent.platform);
    loginEventLog.setSource(loginEvent.source);
    loginEventLog.setFrom(loginEvent.from);
    loginEventLog.setStatus(loginEvent.status);
    // The application context is used rather than a caller's context, so reporting does not depend
    // on any screen.
    AsyncEventDispatcher.dispatch(AppContextHolder.getInstance().getContext(), loginEventLog);
  }

  @Override
  public void reportLoginResult(LoginResult result, EventParamHelper helper) {
    // A null result is dropped in the same way.
    if (result == null) {
      return;
    }
    // The builder starts from the helper's event params, and the result fields are then copied
    // across one by one.
    LoginResultEvent.Builder builder = new LoginResultEvent.Builder(helper);
    builder.mLoginResult = result.loginResult;
    builder.mLoginType = result.loginType;
    builder.mLoginMinorType = result.loginMinorType;
    builder.mErrorCode = result.errorCode;
    builder.mErrorString = result.errorString;
    builder.mStep = result.step;
    builder.mDuration = result.duration;
    builder.mApiDuration = result.apiDuration;
    builder.mTokenDuration = result.tokenDuration;
    builder.mStartThirdAuthDuration = result.startThirdAuthDuration;
    builder.mIsNative = result.isNative;
    builder.mApiContinueDuration = result.apiContinueDuration;
    builder.mIsContinue = result.isContinue;
    builder.mShowType = result.showType;
    builder.mLoginMidFrom = result.loginMidFrom;
    builder.mPhoneAccessResult = result.phoneAccessResult;
    builder.mOneClickFailedRetry = result.oneClickFailedRetry;
    builder.mOneClickPlatform = result.oneClickPlatform;
    // Derived from the login type, so it reflects the install state of the app tied to that login
    // platform.
    builder.loginInstallStatusCode =
        InstallStatusUtils.getInstallStatusCode(AppContextHolder.getInstance().getContext(),
            result.loginType);
    // Extra params come from the helper alone, with no second argument.
    builder.setExtraParams(
        ReportParamUtils.buildParams(helper, null));
    // The builder itself is dispatched, without calling a build step here.
    AsyncEventDispatcher.dispatch(AppContextHolder.getInstance().getContext(), builder);
  }
}
