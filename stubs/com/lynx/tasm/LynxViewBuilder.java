// Stand-in for the maker's dynamic UI engine (not rebuilt here): collects the native modules of a page.
package com.lynx.tasm;

import com.lynx.jsbridge.LynxModule;

import java.util.LinkedHashMap;
import java.util.Map;

public class LynxViewBuilder {
    final Map<String, Class<? extends LynxModule>> modules = new LinkedHashMap<>();
    final Map<String, Object> moduleParams = new LinkedHashMap<>();

    public LynxViewBuilder registerModule(String name, Class<? extends LynxModule> module) {
        modules.put(name, module);
        return this;
    }

    /** Registers the module, to be made with the given parameter. */
    public LynxViewBuilder registerModule(String name, Class<? extends LynxModule> module, Object param) {
        moduleParams.put(name, param);
        return registerModule(name, module);
    }
}
