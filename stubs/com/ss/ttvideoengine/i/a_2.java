// Stand-in for the maker's video engine (see TTVideoEngine): a video that the engine's loader is
// to fetch ahead of its play; the stand-in engine preloads nothing.
package com.ss.ttvideoengine.i;

public class a_2 {
}
