/*
 * Delivers log-trace notifications to one registered callback on a dedicated "LogTraceThread"
 * HandlerThread. setCallback stores the callback and creates the handler once; sendMessage packs a
 * code, an int argument and an Object[] into a Message. Until a handler exists, every sendMessage
 * call is dropped. The handler switches on the code, casts the array slots to the types each
 * callback method takes, and swallows anything thrown.
 */
package com.ss.android.common.applog;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.List;

public class ImmersiveVerticalKitaConfigImpl {

    /**
     * Double-checked locking on the class with a volatile handler ensures only one thread and
     * handler are created; later calls only replace the callback.
     */
    public static void setCallback(ImmersiveVerticalKitaConfigImpl.AndroidGoPreInstallConfig preInstallConfig) {
        ImmersiveVerticalKitaConfigImpl.callback = preInstallConfig;
        if (handler == null) {
            synchronized (ImmersiveVerticalKitaConfigImpl.class) {
                if (handler == null) {
                    HandlerThread ht = new HandlerThread("LogTraceThread");
                    ht.start();
                    handler = new ImmersiveVerticalKitaConfigImpl.AndroidGoPreInstallConfigImpl(ht.getLooper());
                }
            }
        }
    }

    public static ImmersiveVerticalKitaConfigImpl.AndroidGoPreInstallConfig getCallback() {
        return ImmersiveVerticalKitaConfigImpl.callback;
    }

    /**
     * Read again for each message, so a replaced callback receives all later messages.
     */
    public static volatile ImmersiveVerticalKitaConfigImpl.AndroidGoPreInstallConfig callback = null;

    public static volatile ImmersiveVerticalKitaConfigImpl.AndroidGoPreInstallConfigImpl handler = null;

    /**
     * Messages posted before the first setCallback are dropped, since no handler exists yet.
     */
    public static void sendMessage(int what, int cmd, Object[] data) {
        ImmersiveVerticalKitaConfigImpl.AndroidGoPreInstallConfigImpl h = handler;
        if (h == null) return;

        Message msg = h.obtainMessage(what);
        msg.arg1 = cmd;
        msg.obj = data;
        h.sendMessage(msg);
    }

    public static class AndroidGoPreInstallConfigImpl extends Handler {

        public AndroidGoPreInstallConfigImpl(Looper l) {
            super(l);
        }

        @Override
        public void handleMessage(Message msg) {
            // Each case reads the callback again and does nothing when it is null; unknown codes
            // are ignored, and a mismatched args layout fails its cast inside this try.
            try {
                switch (msg.what) {
                    // Code 1 passes only arg1; msg.obj is not read.
                    case 1: {
                        ImmersiveVerticalKitaConfigImpl.AndroidGoPreInstallConfig c = ImmersiveVerticalKitaConfigImpl.getCallback();
                        if (c != null) {
                            c.setLevel(msg.arg1);
                        }

                        break;
                    }
                    case 3: {
                        ImmersiveVerticalKitaConfigImpl.AndroidGoPreInstallConfig c = ImmersiveVerticalKitaConfigImpl.getCallback();
                        if (c != null) {
                            Object[] args = (Object[]) msg.obj;

                            List<Long> indexes = (List<Long>) args[0];
                            c.onIndexes(indexes);
                        }
                        break;
                    }
                    case 0: {
                        ImmersiveVerticalKitaConfigImpl.AndroidGoPreInstallConfig c = ImmersiveVerticalKitaConfigImpl.getCallback();
                        if (c != null) {
                            Object[] args = (Object[]) msg.obj;

                            boolean success = (Boolean) args[0];
                            List<Long> indexes = (List<Long>) args[1];
                            c.onSent(success, indexes);
                        }
                        break;
                    }
                    case 5: {
                        ImmersiveVerticalKitaConfigImpl.AndroidGoPreInstallConfig c = ImmersiveVerticalKitaConfigImpl.getCallback();
                        if (c != null) {
                            Object[] args = (Object[]) msg.obj;

                            String type = (String) args[0];
                            String stack = (String) args[1];
                            String eventV3 = (String) args[2];
                            int channel = (int) args[3];
                            c.onRecord(type, stack, eventV3, channel);
                        }
                        break;
                    }
                    case 2: {
                        ImmersiveVerticalKitaConfigImpl.AndroidGoPreInstallConfig c = ImmersiveVerticalKitaConfigImpl.getCallback();
                        if (c != null) {
                            Object[] args = (Object[]) msg.obj;

                            // Primitive casts unbox the Object slots; a null or wrongly typed slot
                            // throws and the message is skipped.
                            boolean initOk = (boolean) args[0];
                            long did = (long) args[1];
                            c.onStatus(initOk, did);
                        }
                        break;
                    }
                    case 4: {
                        ImmersiveVerticalKitaConfigImpl.AndroidGoPreInstallConfig c = ImmersiveVerticalKitaConfigImpl.getCallback();
                        if (c != null) {
                            Object[] args = (Object[]) msg.obj;
                            List<String> terminateSessions = (List<String>) args[0];
                            // One onTerminate call per session id, each with type "terminate",
                            // null extra, false and an empty string.
                            for (String sessionId : terminateSessions) {
                                c.onTerminate("terminate", sessionId, null, false, "");
                            }
                        }
                        break;
                    }
                    case 6: {
                        ImmersiveVerticalKitaConfigImpl.AndroidGoPreInstallConfig c = ImmersiveVerticalKitaConfigImpl.getCallback();
                        if (c != null) {
                            Object[] args = (Object[]) msg.obj;
                            String tag = (String) args[0];
                            c.onTag(tag);
                        }
                        break;
                    }
                }
            } catch (Throwable t) {
                // errors thrown by the callback are ignored
            }
        }

    }

    /**
     * Receiver for the handler's messages; every method runs on LogTraceThread, not on the
     * sender's thread.
     */
    public interface AndroidGoPreInstallConfig {

        void setLevel(int level);

        void onTag(String tag);

        void onRecord(String type, String stack, String eventV3, int channel);

        void onTerminate(String type, String sessionId, String extra, boolean flag, String data);

        void onIndexes(List<Long> indexes);

        void onStatus(boolean initOk, long did);

        void onSent(boolean success, List<Long> indexes);
    }

}
