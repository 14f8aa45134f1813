// Stand-in for the maker's resource updater: extra parameters of an update check.
package com.bytedance.geckox;

public class OptionCheckUpdateParams {
    public interface CustomValue {
        Object getValue();
    }
}
