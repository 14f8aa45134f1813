/*
 * A broadcast receiver that turns headset broadcasts into (connected, bluetooth) calls to its
 * registered listeners. Any action other than the wired plug broadcast is read as a bluetooth
 * state change.
 */
package com.ss.ttvideoengine.log;

import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Headset monitor: hears wired and bluetooth headset broadcasts and tells its listeners.
 */
public class TextShareTransformer extends BroadcastReceiver {
    public interface HeadsetStateListener {
        void onHeadsetStateChanged(boolean connected, boolean bluetooth);
    }

    /**
     * The copy-on-write list lets a listener add or remove listeners during onReceive without
     * breaking the loop. addIfAbsent keeps duplicates out.
     */
    private final CopyOnWriteArrayList<HeadsetStateListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(HeadsetStateListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(HeadsetStateListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean bluetooth = !AudioManager.ACTION_HEADSET_PLUG.equals(intent.getAction());
        // A missing extra reads as disconnected, because -1 never equals the connected state and 0
        // is not 1.
        boolean connected = bluetooth
                ? intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1) == BluetoothProfile.STATE_CONNECTED
                : intent.getIntExtra("state", 0) == 1;
        for (HeadsetStateListener listener : listeners) {
            listener.onHeadsetStateChanged(connected, bluetooth);
        }
    }
}
