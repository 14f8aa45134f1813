// Stand-in for the maker's utility library: a class that the app preloads by name only.
package com.bytedance.common.utility;

public class g {
}
