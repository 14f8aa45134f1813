package com.bytedance.ug.sdk.luckycat.api.delegate;

import android.app.Activity;

import com.bytedance.ug.sdk.luckycat.api.model.BigRedPacketDialogInfo;

/** Opens the host's big red packet dialog; true when it was shown. */
public interface RedPacketDelegate {
    boolean openRedPacket(Activity activity, BigRedPacketDialogInfo info);
}
