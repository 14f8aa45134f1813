package com.ss.android.article.ugc.event;

import com.ss.android.framework.statistic.asyncevent.AsyncEvent;

/**
 * Sent when an option of an upload card's action dialog is picked; the dialog adds the card's
 * params and the option to it.
 */
public final class UploadCardOptionEvent extends AsyncEvent {
    @Override
    public String getEventName() {
        return "publish_upload_card_option_click";
    }
}
