// Stand-in for the maker's client A/B-test library: an experiment for some users (isTargetUser) with a default value.
package com.bytedance.dataplatform;

public abstract class Experiment<T> extends e<T> {
    @Override
    public abstract T getDefaultValue();

    @Override
    public T a() { return getDefaultValue(); }

    public boolean isTargetUser() { return true; }

    public boolean isEnabled() { return true; }

    public boolean isEnable() { return isEnabled(); }

    public boolean isSticky() { return true; }

    @Override
    public boolean isEnabledByDefault() { return isEnable() && isTargetUser(); }

    @Override
    public boolean isSyncable() { return isSticky(); }
}
