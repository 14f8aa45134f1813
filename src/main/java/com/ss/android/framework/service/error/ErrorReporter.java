/*
 * Sends exceptions from ExceptionMonitor to CoreUtils.Ensure.report through one lazily created
 * instance obtained with getInstance. Unhandled and handled exceptions make the same call and
 * differ only in the boolean flag, true or false, and the install id comes from AppLog's logger.
 */
package com.ss.android.framework.service.error;

import com.bytedance.i18n.applog.AppLogApi;
import com.bytedance.i18n.sdk.core.utils.CoreUtils;
import com.bytedance.i18n.sdk.core.utils.optimize.Singleton;
import com.ss.android.monitor.ExceptionMonitor;

public class ErrorReporter implements ExceptionMonitor {
    /**
     * Private, so instances come only from the factory below.
     */
    private ErrorReporter() {
    }

    public static volatile Singleton<ErrorReporter> factory = new Singleton<ErrorReporter>() {
        @Override
        public ErrorReporter newInstance() {
            return new ErrorReporter();
        }
    };

    public static ErrorReporter getInstance() {
        // The Singleton factory creates the instance on first use and returns it afterward.
        return factory.getValue();
    }

    @Override
    public void onException(Exception error) {
        CoreUtils.Ensure.report(error, true, "");
    }

    @Override
    public void onHandledException(Exception error) {
        CoreUtils.Ensure.report(error, false, "");
    }

    @Override
    public String getInstallId() {
        return AppLogApi.INSTANCE.getLogger().getInstallId();
    }
}
