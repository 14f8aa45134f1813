/*
 * Registers, through @ServiceBinding, a TopicViewProvider that reports two view resource IDs:
 * ugc_bar and ugc_bar_discussion.
 */
package com.bytedance.i18n.business.topic.refactor.rebranding.ugcbar;

import com.bytedance.i18n.business.topic.framework.TopicViewProvider;
import com.bytedance.i18n.di.ServiceBinding;

import java.util.List;

import kotlin.collections.CollectionsKt;

import world.social.group.video.share.R;

@ServiceBinding(value = TopicViewProvider.class)
public final class UgcBarTopicViewProvider implements TopicViewProvider {
    @Override
    public List<Integer> getViewIds() {
        // The list order is fixed, with ugc_bar first and ugc_bar_discussion second, and each call
        // builds a new list.
        return CollectionsKt.listOf(Integer.valueOf(R.id.ugc_bar), Integer.valueOf(R.id.ugc_bar_discussion));
    }
}
