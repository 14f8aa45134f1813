/*
 * Defines the rd_ugc_enter_page_entrance analytics event. Gson serializes its five fields under
 * rd_-prefixed keys: two int flags, a boxed Integer and two strings.
 */
package com.ss.android.article.ugc.event;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.AsyncEvent;

public final class UgcEnterPageEntranceEvent extends AsyncEvent {
    @SerializedName("rd_installed")
    public final int rdInstalled;
    @SerializedName("rd_inited")
    public final int rdInited;
    /**
     * Boxed Integer, unlike the two int fields above, so the constructor accepts null here where
     * those cannot.
     */
    @SerializedName("rd_final_inited")
    public final Integer rdFinalInited;
    @SerializedName("rd_init_err")
    public final String rdInitErr;
    @SerializedName("rd_in_act")
    public final String rdInAct;

    @Override
    public String getEventName() {
        return "rd_ugc_enter_page_entrance";
    }

    public UgcEnterPageEntranceEvent(int rdInstalled, int rdInited, Integer rdFinalInited, String rdInitErr, String rdInAct) {
        this.rdInstalled = rdInstalled;
        this.rdInited = rdInited;
        this.rdFinalInited = rdFinalInited;
        this.rdInitErr = rdInitErr;
        this.rdInAct = rdInAct;
    }
}
