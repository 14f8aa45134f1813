// Stand-in for the maker's player core (not rebuilt here): how media bytes are fetched.
package com.ss.ttm.player;

public interface MediaTransport {
}
