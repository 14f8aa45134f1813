// Stand-in for the maker's video engine (see TTVideoEngine): the engine's listener of the device's
// network. The stand-in listens to none, so the network type and signal strength stay unknown (-1).
package com.ss.ttvideoengine;

public class TTNetWorkListener {
    private static final TTNetWorkListener INSTANCE = new TTNetWorkListener();

    public static TTNetWorkListener getInstance() {
        return INSTANCE;
    }

    public int getNetType() {
        return -1;
    }

    public int getSignalStrength() {
        return -1;
    }
}
