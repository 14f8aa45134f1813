// Stand-in for Google's Play Core library (not served; no store here): installs feature modules. All code ships in the app here, so an install
// finishes at once: listeners hear INSTALLED and the modules count as installed.
package com.google.android.play.core.splitinstall;

import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus;
import com.google.android.play.core.tasks.Task;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class SplitInstallManager {
    private final CopyOnWriteArrayList<SplitInstallStateUpdatedListener> listeners = new CopyOnWriteArrayList<>();
    private final Set<String> installed = Collections.synchronizedSet(new HashSet<String>());
    private final AtomicInteger sessions = new AtomicInteger();

    public void registerListener(SplitInstallStateUpdatedListener listener) { listeners.addIfAbsent(listener); }

    public void unregisterListener(SplitInstallStateUpdatedListener listener) { listeners.remove(listener); }

    public Set<String> getInstalledModules() { return new HashSet<>(installed); }

    public Task<Integer> startInstall(SplitInstallRequest request) {
        int session = sessions.incrementAndGet();
        installed.addAll(request.modules);
        SplitInstallSessionState state = new SplitInstallSessionState(session, SplitInstallSessionStatus.INSTALLED, 0, request.modules);
        for (SplitInstallStateUpdatedListener listener : listeners) {
            listener.onStateUpdate(state);
        }
        return Task.done(session);
    }
}
