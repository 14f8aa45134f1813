/*
 * Declares a publish callback with a status query taking a Kotlin Continuation and a result-event
 * sender. The static helper fills any sendPostResultEvent argument flagged in a bit mask with a
 * default, then calls the instance method.
 */
package com.bytedance.i18n.ugc.publish.publish;

import com.ss.android.article.ugc.upload.UgcPublishResp;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface PublishCallback {

    /* Fills in the default arguments of sendPostResultEvent according to the bit mask. */
    public static final class DefaultImpls {

        public static void sendPostResultEvent(PublishCallback publishCallback, UgcPublishResp ugcPublishResp, String errorCode, String errorMsg, String errorStage, long duration, int mask, Object obj) {
            // Only a null trailing argument is accepted; anything else throws.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendPostResultEvent");
            } else {
                // Bit 1 is applied first, so later defaults read the nulled response. With mask 3,
                // errorCode becomes "".
                if ((mask & 1) != 0) {
                    ugcPublishResp = null;
                }
                if ((mask & 2) != 0) {
                    // The default errorCode comes from getMessage, the same source as errorMsg. It
                    // falls back to "" when the response or its message is null.
                    String defaultErrorCode;
                    if (ugcPublishResp != null) {
                        defaultErrorCode = ugcPublishResp.getMessage();
                        if (defaultErrorCode == null) {
                            defaultErrorCode = "";
                        }
                    } else {
                        defaultErrorCode = "";
                    }
                    errorCode = defaultErrorCode;
                }
                if ((mask & 4) != 0) {
                    String defaultErrorMsg;
                    if (ugcPublishResp != null) {
                        defaultErrorMsg = ugcPublishResp.getMessage();
                        if (defaultErrorMsg == null) {
                            defaultErrorMsg = "";
                        }
                    } else {
                        defaultErrorMsg = "";
                    }
                    errorMsg = defaultErrorMsg;
                }
                if ((mask & 8) != 0) {
                    // A stage of "none" needs a successful response. A null or failed one gives
                    // "client".
                    errorStage = (ugcPublishResp == null || !ugcPublishResp.isSuccess()) ? "client" : "none";
                }
                // Bit 16 sends a duration of 0. For example, mask 31 sends null, "", "", "client",
                // 0.
                publishCallback.sendPostResultEvent(ugcPublishResp, errorCode, errorMsg, errorStage, (mask & 16) != 0 ? 0 : duration);
            }
        }
    }

    Object queryPublishStatus(int i, Continuation<? super Unit> continuation);

    void sendPostResultEvent(UgcPublishResp ugcPublishResp, String errorCode, String errorMsg, String errorStage, long duration);
}
