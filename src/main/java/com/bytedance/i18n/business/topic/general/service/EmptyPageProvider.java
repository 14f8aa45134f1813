/*
 * Contract for a component that decides whether a topic page shows its own empty-state view,
 * reports an int empty-page type, and renders that view into a given ViewGroup for a
 * BasePageFragment. EmptyPageDefaults lets callers leave out the BuzzTopic argument: it forwards
 * to the provider's enableCustomEmptyPage and substitutes null for the topic when the mask asks
 * for the default.
 */
package com.bytedance.i18n.business.topic.general.service;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.ss.android.buzz.BuzzTopic;
import com.ss.android.uilib.base.page.BasePageFragment;

public interface EmptyPageProvider {
    boolean enableCustomEmptyPage(FragmentActivity fragmentActivity, String source, BuzzTopic buzzTopic);

    int getEmptyPageType();

    void showCustomEmptyPage(BasePageFragment basePageFragment, ViewGroup viewGroup);

    final class EmptyPageDefaults {
        // Bridge for the default value of the topic argument; bit 4 of the mask means "use the default".
        public static boolean enableCustomEmptyPage(EmptyPageProvider emptyPageProvider, FragmentActivity fragmentActivity, String source, BuzzTopic buzzTopic, int mask, Object marker) {
            // A non-null marker means a super call, which this bridge rejects with
            // UnsupportedOperationException.
            if (marker == null) {
                // Example: mask 4, or any mask with that bit set such as 6, replaces the passed
                // topic with null, while mask 0 keeps it.
                if ((mask & 4) != 0) {
                    buzzTopic = null;
                }
                return emptyPageProvider.enableCustomEmptyPage(fragmentActivity, source, buzzTopic);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: enableCustomEmptyPage");
        }
    }
}
