// Stand-in for the maker's dynamic UI engine (not rebuilt here): how a refresh header moves.
package com.lynx.smartrefresh.layout.constant;

public enum b {
    a, b, c
}
