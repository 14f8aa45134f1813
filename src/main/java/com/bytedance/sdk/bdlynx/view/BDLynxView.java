package com.bytedance.sdk.bdlynx.view;

import android.content.Context;
import android.widget.FrameLayout;
import com.lynx.react.bridge.JavaOnlyArray;
import com.lynx.tasm.LynxView;
import com.lynx.tasm.LynxViewClient;

/**
 * The framework's view of one card: holds the engine's LynxView and passes events and clients
 * to it.
 */
public class BDLynxView extends FrameLayout {
    private final LynxView lynxView;

    public BDLynxView(Context context) {
        super(context);
        lynxView = new LynxView(context);
        addView(lynxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public LynxView getLynxView() {
        return lynxView;
    }

    public void addLynxViewClient(LynxViewClient client) {
        lynxView.addLynxViewClient(client);
    }

    public void sendGlobalEvent(String name, JavaOnlyArray params) {
        lynxView.sendGlobalEvent(name, params);
    }
}
