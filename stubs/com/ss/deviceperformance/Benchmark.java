// Stand-in for the maker's device benchmark service (not rebuilt; no benchmark service runs here): one benchmark to run.
package com.ss.deviceperformance;

public class Benchmark {
    public int id;
    public String name;
    public String baseurl;
    public int when;
    public int times;
    public int innerTimes;
    public int resolution;
    public String testsourceUrl;
}
