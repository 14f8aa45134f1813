// Stand-in for the maker's dynamic UI engine (not rebuilt here): the states of a pull-to-refresh layout.
package com.lynx.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, RefreshFinish
}
