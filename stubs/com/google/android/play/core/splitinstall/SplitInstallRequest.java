// Stand-in for Google's Play Core library (not served; no store here): the feature modules to install.
package com.google.android.play.core.splitinstall;

import java.util.ArrayList;
import java.util.List;

public class SplitInstallRequest {
    final List<String> modules = new ArrayList<>();

    public static Builder newBuilder() { return new Builder(); }

    public List<String> getModuleNames() { return modules; }

    public static class Builder {
        private final SplitInstallRequest request = new SplitInstallRequest();

        public Builder addModule(String name) { request.modules.add(name); return this; }

        public SplitInstallRequest build() { return request; }
    }
}
