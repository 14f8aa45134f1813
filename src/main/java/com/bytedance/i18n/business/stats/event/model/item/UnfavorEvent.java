package com.bytedance.i18n.business.stats.event.model.item;

/**
 * Stats event: the user removed an item from the saved ones.
 */
public class UnfavorEvent extends FavorEvent {
    @Override
    public String getEventName() {
        return "unfavorite";
    }
}
