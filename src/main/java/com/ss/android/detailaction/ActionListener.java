/*
 * Callback told whether an action send succeeded, with event, type and retry flag.
 */
package com.ss.android.detailaction;

import com.ss.android.application.app.callback.ResultCallback;

public interface ActionListener {
    void onActionSent(boolean isSuccess, ActionEvent actionInfo, int actionType, boolean isRetry, ResultCallback<Object> resultCallback);
}
