// Stand-in for the maker's network stack: the region the network stack was told by the server, and its observers.
package com.bytedance.ttnet.store;

import java.util.Observable;

public class NetRegionStore {
    public static class RegionObservable extends Observable {
        void changed(String region) {
            setChanged();
            notifyObservers(region);
        }
    }

    private static final RegionObservable OBSERVABLE = new RegionObservable();
    private static volatile String region = "";

    public static Observable getObservable() {
        return OBSERVABLE;
    }

    public static String getRegion() {
        return region;
    }

    public static void setRegion(String value) {
        region = value == null ? "" : value;
        OBSERVABLE.changed(region);
    }
}
