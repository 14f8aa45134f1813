/*
 * Value holder for sound, vibration, LED and screen-wake settings copied from a PushMessage.
 */
package com.ss.android.application.app.notify.window;

import com.ss.android.application.app.notify.model.PushMessage;

public class NotifyStyle {
    public boolean useSound;
    public boolean useVibrate;
    public boolean useLed;
    public int lightUpScreenDuration;


    /**
     * A null model yields defaults: false flags and a zero duration.
     */
    public static NotifyStyle fromModel(PushMessage model) {
        NotifyStyle style = new NotifyStyle();
        if (model != null) {
            style.lightUpScreenDuration = model.lightUpScreenDuration;
            style.useVibrate = model.useVibrate;
            style.useLed = model.useLed;
            style.useSound = model.useSound;
        }
        return style;
    }
}
