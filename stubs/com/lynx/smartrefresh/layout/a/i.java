// Stand-in for the maker's dynamic UI engine (not rebuilt here): a pull-to-refresh layout.
package com.lynx.smartrefresh.layout.a;

public interface i {
}
