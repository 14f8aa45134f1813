/*
 * Contract for sending an entrance click event from three strings, an optional Long, another
 * optional string and an EventParamHelper. A nested helper lets callers omit the optional values
 * by passing a bit mask.
 */
package com.bytedance.i18n.business.ugc.challenge.ugcdetail.entrance;

import com.ss.android.framework.statistic.params.EventParamHelper;

public interface UgcEntranceEventSender {
    void sendBuzzUgcEntranceClickEventV3(String str, String str2, String str3, Long l, String str4, EventParamHelper eventParamHelper);

    /** Applies Kotlin-style default arguments: bit 8 clears the Long, bit 16 clears the last string. */
    final class DefaultImpls {
        /**
         * The mask selects which optional arguments to replace with null before forwarding to the
         * sender.
         */
        public static void sendBuzzUgcEntranceClickEventV3$default(UgcEntranceEventSender sender, String str, String str2, String str3, Long l, String str4,
                EventParamHelper eventParamHelper, int mask, Object obj) {
            // A non-null trailing object is rejected, so the helper only works for plain calls.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendBuzzUgcEntranceClickEventV3");
            }
            // For mask 0x18 (24), both bit 8 and bit 16 are set, so the Long and str4 become null.
            // The three leading strings and the helper always pass through unchanged.
            sender.sendBuzzUgcEntranceClickEventV3(str, str2, str3, (mask & 8) != 0 ? null : l, (mask & 0x10) != 0 ? null : str4, eventParamHelper);
        }
    }
}
