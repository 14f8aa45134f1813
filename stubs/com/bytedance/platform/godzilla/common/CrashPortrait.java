// Stand-in for the maker's system fix library: the description of a known crash (to match and work around).
package com.bytedance.platform.godzilla.common;

public class CrashPortrait {
    public String crashType;
    public String exceptionClass;
    public String exceptionMessage;
    public String className;
    public String methodName;
    public String threadName;
    public String osVersion;
    public String deviceModel;
    public String action;
}
