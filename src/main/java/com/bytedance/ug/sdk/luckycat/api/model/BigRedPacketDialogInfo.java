package com.bytedance.ug.sdk.luckycat.api.model;

/** What the big red packet dialog shows. */
public class BigRedPacketDialogInfo {
}
