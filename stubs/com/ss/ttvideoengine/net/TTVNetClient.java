// Stand-in for the maker's video engine (see TTVideoEngine): the network client that a player is
// given for the engine's requests; the stand-in engine makes none.
package com.ss.ttvideoengine.net;

public abstract class TTVNetClient {
}
