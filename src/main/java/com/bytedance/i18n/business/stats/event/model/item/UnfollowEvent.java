package com.bytedance.i18n.business.stats.event.model.item;

/**
 * Stats event: the user unfollowed an author.
 */
public class UnfollowEvent extends FollowActionEvent {
    @Override
    public String getEventName() {
        return "unfollow";
    }
}
