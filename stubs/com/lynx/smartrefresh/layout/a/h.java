// Stand-in for the maker's dynamic UI engine (not rebuilt here): the layout's side of a refresh header.
package com.lynx.smartrefresh.layout.a;

public interface h {
}
