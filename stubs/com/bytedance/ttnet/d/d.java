// Stand-in for the maker's network stack: information about the connection of the last request.
package com.bytedance.ttnet.d;

public class d {
    public String remoteIp;
    public int remotePort;
}
