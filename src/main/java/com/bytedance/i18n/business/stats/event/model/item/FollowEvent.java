package com.bytedance.i18n.business.stats.event.model.item;

/**
 * Stats event: the user followed an author.
 */
public class FollowEvent extends FollowActionEvent {
    @Override
    public String getEventName() {
        return "follow";
    }
}
