// Stand-in for the Twitter sign-in kit (not served; sign-in is not rebuilt): the kit's core: its sessions (none here, since nobody can sign in).
package com.twitter.sdk.android.core;

public class p {
    private static final p INSTANCE = new p();
    private final Sessions sessions = new Sessions();

    public static p a() { return INSTANCE; }

    public Sessions f() { return sessions; }

    public static class Sessions {
        /** The active session, or null. */
        public r b() { return null; }
    }
}
