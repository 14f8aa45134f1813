/*
 * Plain data record for one stored session: row id, session id string, timing, event index, and
 * background, sent and ended flags.
 */
package com.ss.android.common.applog;

public class ImmersiveVerticalKitaConfig {

    public long id;

    public int type;

    public String sessionId;

    public String extra;

    public long localTimeMs;

    public long eventIndex;

    public int count;

    public long lastTime;

    public boolean background;

    public boolean sent;

    public boolean ended;

}
