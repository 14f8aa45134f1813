// Stand-in for the maker's uploader: reads the file to upload from the app (for files still being written).
package com.ss.ttuploader;

public interface TTExternFileReader {
    /** Fills data with up to size bytes of the next slice; the count read, 0 at the end, -1 on failure. */
    int readSlice(int sliceId, byte[] data, int size);

    /** Key 0: the file size (-1 while unknown). */
    long getValue(int key);

    void cancel();

    /** The CRC32 of length bytes from offset; -1 on failure. */
    long getCrc32ByOffset(long offset, int length);

    /** Fills data with minSize to maxSize bytes from offset; the count read, -1 on failure. */
    int readSliceByOffset(long offset, byte[] data, int maxSize, int minSize);
}
