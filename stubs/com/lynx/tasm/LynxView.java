// Stand-in for the maker's dynamic UI engine (not rebuilt here): the view a page is drawn in. It lays out nothing; it tells its clients of each load and keeps the page's context.
package com.lynx.tasm;

import android.content.Context;
import android.widget.FrameLayout;
import com.lynx.react.bridge.JavaOnlyArray;
import com.lynx.tasm.behavior.LynxContext;
import java.util.concurrent.CopyOnWriteArrayList;

public class LynxView extends FrameLayout {
    private final LynxContext lynxContext;
    private final CopyOnWriteArrayList<LynxViewClient> clients = new CopyOnWriteArrayList<>();

    public LynxView(Context context) {
        super(context);
        lynxContext = new LynxContext(context);
    }

    public LynxContext getLynxContext() { return lynxContext; }

    public void addLynxViewClient(LynxViewClient client) { clients.addIfAbsent(client); }

    /** Loads a page's template with its data; the clients hear of the start and the success. */
    public void renderTemplateWithBaseUrl(byte[] template, String data, String baseUrl) {
        for (LynxViewClient client : clients) {
            client.onPageStart(baseUrl);
            client.onLoadSuccess();
        }
    }

    /** An event to the page's scripts; no script runs here. */
    public void sendGlobalEvent(String name, JavaOnlyArray params) {
    }
}
