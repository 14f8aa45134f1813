// Stand-in for the maker's video engine (see TTVideoEngine): what a monitor of the device's network
// that the app hands the engine reports.
package com.ss.ttvideoengine.network;

public interface NetworkStateMonitor {
    int getNetType();

    int getSignalStrength();
}
