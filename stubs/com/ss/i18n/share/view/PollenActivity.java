// Stand-in for the maker's share SDK: the invisible activity a share runs from. It makes the handler
// of the model's platform (from the handler factories the app binds) and passes it the shared-to
// app's answer.
package com.ss.i18n.share.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ss.i18n.share.event.PollenException;
import com.ss.i18n.share.event.ShareError;
import com.ss.i18n.share.handler.PollenShareFactory;
import com.ss.i18n.share.handler.PollenShareHandler;
import com.ss.i18n.share.handler.PollenShareHandlerFactory;
import com.ss.i18n.share.handler.ShareFactory;
import com.ss.i18n.share.handler.ShareHandlerFactory;
import com.ss.i18n.share.manager.ShareManager;
import com.ss.i18n.share.model.IPollenModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PollenActivity extends Activity {
    public static final String EXTRA_MODEL = "pollen_model";
    private PollenShareHandler<?> handler;

    /** The app's bound implementations of an interface (through its ClassRegistry). */
    public static List<Object> bound(Class<?> type) {
        List<Object> result = new ArrayList<>();
        try {
            Class<?> registry = Class.forName("com.bytedance.i18n.di.ClassRegistry");
            Iterator<?> it = (Iterator<?>) registry.getMethod("iterator", Class.class).invoke(null, type);
            while (it.hasNext()) {
                result.add(it.next());
            }
        } catch (Throwable ignored) {
            // no bindings
        }
        return result;
    }

    private PollenShareHandler<?> createHandler(IPollenModel model) {
        for (Object factory : bound(PollenShareHandlerFactory.class)) {
            PollenShareHandlerFactory<?> f = (PollenShareHandlerFactory<?>) factory;
            if (f.canHandle(model.sharePlatform(), this)) {
                PollenShareHandler<?> made = f.createHandler(model, this);
                if (made != null) return made;
            }
        }
        for (Object factory : bound(PollenShareFactory.class)) {
            PollenShareFactory<?> f = (PollenShareFactory<?>) factory;
            if (f.isSupported(model.sharePlatform(), this)) {
                PollenShareHandler<?> made = f.createHandler(model, this);
                if (made != null) return made;
            }
        }
        for (Object factory : bound(ShareHandlerFactory.class)) {
            ShareHandlerFactory<?> f = (ShareHandlerFactory<?>) factory;
            if (f.canHandle(model.sharePlatform(), this)) {
                PollenShareHandler<?> made = f.createHandler(model, this);
                if (made != null) return made;
            }
        }
        for (Object factory : bound(ShareFactory.class)) {
            ShareFactory<?> f = (ShareFactory<?>) factory;
            if (f.isSupported(model.sharePlatform(), this)) {
                PollenShareHandler<?> made = f.createShare(model, this);
                if (made != null) return made;
            }
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        IPollenModel model = getIntent().getParcelableExtra(EXTRA_MODEL);
        if (model == null) {
            finish();
            return;
        }
        handler = createHandler(model);
        try {
            if (handler == null) {
                throw new PollenException(ShareError.UNSUPPORTED_HANDLE_INTENT.msg);
            }
            handler.share();
        } catch (Exception e) {
            ShareManager.failShare(model, e);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (handler != null) {
            handler.onActivityResult(this, resultCode, data, requestCode);
        }
    }

    /** The share activity brought back to the front while its share runs (a guide calls it back). */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (handler != null) {
            handler.onNewIntent(this);
        }
    }
}
