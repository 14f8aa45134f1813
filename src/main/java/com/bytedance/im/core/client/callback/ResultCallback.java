/*
 * Receives an IM call's outcome: its result, or its error.
 */
package com.bytedance.im.core.client.callback;

import com.bytedance.im.core.model.ResponseError;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure(ResponseError error);
}
