// Stand-in for the maker's player core (not rebuilt here): media bytes read from the app.
package com.ss.ttm.player;

public interface IMediaDataSource {
    int readAt(long position, byte[] buffer, int offset, int size);

    long getSize();

    void close();
}
