// Stand-in for the maker's router: one route being built. The route "//host/path?query" becomes a
// VIEW intent for "<scheme>://host/path?query" inside this app, resolved by the manifest's intent
// filters; its query values and the given parameters go into the extras.
package com.bytedance.router;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class g {
    private final Context context;
    private final String url;
    private final Bundle extras = new Bundle();
    private int flags;

    public g(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public g a(String key, String value) { extras.putString(key, value); return this; }

    public g a(String key, CharSequence value) { extras.putCharSequence(key, value); return this; }

    public g a(String key, int value) { extras.putInt(key, value); return this; }

    public g a(String key, long value) { extras.putLong(key, value); return this; }

    public g a(String key, boolean value) { extras.putBoolean(key, value); return this; }

    public g a(String key, float value) { extras.putFloat(key, value); return this; }

    public g a(String key, double value) { extras.putDouble(key, value); return this; }

    public g a(String key, Parcelable value) { extras.putParcelable(key, value); return this; }

    public g a(String key, Serializable value) { extras.putSerializable(key, value); return this; }

    public g a(String key, Bundle value) { extras.putBundle(key, value); return this; }

    public g a(String key, long[] value) { extras.putLongArray(key, value); return this; }

    public g a(String key, int[] value) { extras.putIntArray(key, value); return this; }

    public g a(String key, String[] value) { extras.putStringArray(key, value); return this; }

    public g a(String key, ArrayList<? extends Parcelable> value) { extras.putParcelableArrayList(key, new ArrayList<Parcelable>(value)); return this; }

    /** Adds all the values of the bundle. */
    public g a(Bundle values) {
        if (values != null) {
            extras.putAll(values);
        }
        return this;
    }

    public g withParam(String key, String value) { return a(key, value); }

    public g withParam(String key, CharSequence value) { return a(key, value); }

    public g withParam(String key, int value) { return a(key, value); }

    public g withParam(String key, long value) { return a(key, value); }

    public g withParam(String key, boolean value) { return a(key, value); }

    public g withParam(String key, float value) { return a(key, value); }

    public g withParam(String key, double value) { return a(key, value); }

    public g withParam(String key, Parcelable value) { return a(key, value); }

    public g withParam(String key, Serializable value) { return a(key, value); }

    public g withParam(String key, Bundle value) { return a(key, value); }

    public g withParam(String key, long[] value) { return a(key, value); }

    public g withParam(String key, int[] value) { return a(key, value); }

    public g withParam(String key, String[] value) { return a(key, value); }

    public g withParam(String key, ArrayList<? extends Parcelable> value) { return a(key, value); }

    public g withParam(Bundle values) { return a(values); }

    public g withString(String key, String value) { return a(key, value); }

    public g withInt(String key, int value) { return a(key, value); }

    public g withLong(String key, long value) { return a(key, value); }

    public g with(Bundle values) { return a(values); }

    public g withExtras(Bundle values) { return a(values); }

    public g putString(String key, String value) { return a(key, value); }

    public g putInt(String key, int value) { return a(key, value); }

    public g putLong(String key, long value) { return a(key, value); }

    public g putBoolean(String key, boolean value) { return a(key, value); }

    public g putParcelable(String key, Parcelable value) { return a(key, value); }

    public g putSerializable(String key, Serializable value) { return a(key, value); }

    public g addFlags(int value) { flags |= value; return this; }

    /** The intent of the route, or null when no screen of this app takes it. */
    public Intent b() {
        String path = url.startsWith("//") ? url.substring(2) : url.replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://", "");
        Uri uri = Uri.parse(Router.scheme() + "://" + path);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        ComponentName screen = intent.resolveActivity(context.getPackageManager());
        if (screen == null) {
            return null;
        }
        // The route names its screen, so the intent stays on it when a caller then sets its data.
        intent.setComponent(screen);
        for (String name : uri.getQueryParameterNames()) {
            intent.putExtra(name, uri.getQueryParameter(name));
        }
        intent.putExtras(extras);
        intent.addFlags(flags);
        return intent;
    }

    public Intent buildIntent() { return b(); }

    public Intent getIntent() { return b(); }

    /** Starts the route's screen; false when no screen takes it. */
    public boolean a() {
        Intent intent = b();
        if (intent == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /** Starts the route's screen for a result (from an activity). */
    public boolean a(int requestCode) {
        Intent intent = b();
        if (intent == null) {
            return false;
        }
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return true;
    }

    public boolean open() { return a(); }

    public boolean open(int requestCode) { return a(requestCode); }

    public boolean start() { return a(); }
}
