package com.bytedance.i18n.ugc.publish.publish;

import com.ss.android.article.ugc.upload.UgcPublishResp;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface PublishCallback {

    /* Fills in the default arguments of sendPostResultEvent according to the bit mask i. */
    public static final class DefaultImpls {

        public static void sendPostResultEvent(PublishCallback publishCallback, UgcPublishResp ugcPublishResp, String str, String str2, String str3, long j, int i, Object obj) {
            // A non-null last argument is always rejected.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendPostResultEvent");
            } else {
                // Bit 1 resets the response to null, so every later default falls back too. For
                // example, mask 15 sends null, "", "", "client" and the caller's long.
                if ((i & 1) != 0) {
                    ugcPublishResp = (UgcPublishResp) null;
                }
                if ((i & 2) != 0) {
                    // Bits 2 and 4 both default to the response message, or "" when the response
                    // or message is null.
                    String str4;
                    if (ugcPublishResp != null) {
                        str4 = ugcPublishResp.getMessage();
                        if (str4 == null) {
                            str4 = "";
                        }
                    } else {
                        str4 = "";
                    }
                    str = str4;
                }
                if ((i & 4) != 0) {
                    String str5;
                    if (ugcPublishResp != null) {
                        str5 = ugcPublishResp.getMessage();
                        if (str5 == null) {
                            str5 = "";
                        }
                    } else {
                        str5 = "";
                    }
                    str2 = str5;
                }
                if ((i & 8) != 0) {
                    // "none" is used only for a non-null successful response; anything else gets
                    // "client".
                    str3 = (ugcPublishResp == null || !ugcPublishResp.isSuccess()) ? "client" : "none";
                }
                // Bit 16 replaces the long argument with 0.
                publishCallback.sendPostResultEvent(ugcPublishResp, str, str2, str3, (i & 16) != 0 ? 0 : j);
            }
        }
    }

    Object queryPublishStatus(int i, Continuation<? super Unit> continuation);

    void sendPostResultEvent(UgcPublishResp ugcPublishResp, String str, String str2, String str3, long j);
}
