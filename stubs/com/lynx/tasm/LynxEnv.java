// Stand-in for the maker's dynamic UI engine (not rebuilt here): its global set-up (debug switch, providers, modules); no engine runs here.
package com.lynx.tasm;

import android.app.Application;

import com.lynx.jsbridge.LynxModule;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LynxEnv {
    private static final LynxEnv INSTANCE = new LynxEnv();
    private volatile boolean debuggable;
    private volatile boolean devtool;
    private Application application;
    private final List<Object> providers = new ArrayList<>();
    private final Map<String, Class<? extends LynxModule>> modules = new LinkedHashMap<>();

    public static LynxEnv e() { return INSTANCE; }

    public static LynxEnv inst() { return INSTANCE; }

    public String getLynxVersion() { return "0"; }

    /** Whether the engine runs in debug mode. */
    public boolean t() { return debuggable; }

    public void j(boolean value) { debuggable = value; }

    public void a(boolean devtoolEnabled) { devtool = devtoolEnabled; }

    public void i(boolean devtoolEnabled) { devtool = devtoolEnabled; }

    /** Adds a provider (resources, images, scripts). */
    public void a(Object provider) { providers.add(provider); }

    public void a(String name, Class<? extends LynxModule> module) { modules.put(name, module); }

    public void a(Application app, e_2 libraryLoader, com.lynx.tasm.provider.a_2 templateProvider,
                  com.lynx.tasm.behavior.b behaviors, Object extra) {
        application = app;
        providers.add(templateProvider);
    }
}
