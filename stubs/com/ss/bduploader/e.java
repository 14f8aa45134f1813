// Stand-in for the maker's uploader (second form): told of an object upload's progress (what 1), end (6) or failure (2).
package com.ss.bduploader;

public interface e {
    void a(int what, long parameter, BDObjectInfo info);

    void a(int what, int code, String info);

    int a(int netType, int uploadType);
}
