// Stand-in for the maker's client A/B-test library: an experiment for the users it matches (isMatched).
package com.bytedance.dataplatform;

public abstract class ClientExperiment<T> extends e<T> {
    public abstract T defaultValue();

    public boolean isEnable() { return true; }

    public boolean isMatched() { return true; }

    @Override
    public T a() { return defaultValue(); }

    @Override
    public boolean isEnabledByDefault() { return isEnable() && isMatched(); }
}
