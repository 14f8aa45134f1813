/*
 * Contract for finishing UGC inside a topic from a FragmentActivity, plus a getter for an int
 * finish type.
 */
package com.bytedance.i18n.business.topic.general.service.ugc;

import androidx.fragment.app.FragmentActivity;

public interface UgcFinishTopicProvider {
    void finishUgcInTopic(FragmentActivity fragmentActivity, UgcFinishInTopicParams ugcFinishInTopicParams);

    int getFinishType();
}
