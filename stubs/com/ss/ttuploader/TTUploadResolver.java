// Stand-in for the maker's uploader: its name resolution set-up (the system resolver is used here).
package com.ss.ttuploader;

public class TTUploadResolver {
    public static void setDNSType(int main, int backup, int timeout, int expire, int cacheTime) {}
}
