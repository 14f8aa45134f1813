// Stand-in for the maker's native start-up accelerator (not rebuilt): nothing to load, so set-up succeeds at once.
package com.bytedance.platform.horae;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Horae {
    public static class Builder {
        private final List<String> modules = new ArrayList<>();
        private HoraeInitListener listener;

        public Builder loadAll(boolean value) { return this; }

        public Builder debug(boolean value) { return this; }

        public Builder addModule(String name) { modules.add(name); return this; }

        public Builder listener(HoraeInitListener value) { listener = value; return this; }

        public Builder context(Context context) { return this; }

        public Horae build() { return new Horae(listener); }
    }

    private final HoraeInitListener listener;

    Horae(HoraeInitListener listener) { this.listener = listener; }

    public void init(Context context) {
        if (listener != null) {
            listener.onSuccess();
        }
    }
}
