package com.bytedance.ug.sdk.luckycat.impl.redpacket;

/** Whether the big red packet may show now; it is held back while a page that LuckyCat opened is up. */
public class BigRedPacketManager {
    private static final BigRedPacketManager INSTANCE = new BigRedPacketManager();

    private volatile boolean enableShow = true;

    public static BigRedPacketManager getInstance() {
        return INSTANCE;
    }

    public void setEnableShow(boolean enableShow) {
        this.enableShow = enableShow;
    }
}
