// Stand-in for the maker's client A/B-test library: the base of an experiment's settings (default value, whether it is on, whether its value sticks).
package com.bytedance.dataplatform;

public abstract class e<T> {
    /** The default value. */
    public T a() { return null; }

    /** Whether the experiment is on. */
    public boolean b() { return true; }

    /** Whether a device keeps the value it got once. */
    public boolean c() { return true; }

    public T getDefaultValue() { return a(); }

    public boolean isEnabledByDefault() { return b(); }

    public boolean isSyncable() { return c(); }

    public Object getExtraInfo() { return null; }
}
