// Stand-in for the maker's dynamic UI engine (not rebuilt here): supplies a page's template bytes for a URL.
package com.lynx.tasm.provider;

public abstract class a_2 {
    public interface a_3 {
        void a(byte[] template);

        void a(String error);
    }

    public abstract void a(String url, a_3 callback);
}
