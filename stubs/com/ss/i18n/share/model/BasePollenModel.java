// Stand-in for the maker's share SDK: base of the share models.
package com.ss.i18n.share.model;

public abstract class BasePollenModel implements IPollenModel {
    private final transient java.util.Map<String, Object> extras = new java.util.HashMap<>();

    @Override
    public java.util.Map<String, Object> getExtras() {
        return extras;
    }
}
