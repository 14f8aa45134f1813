// Stand-in for the maker's client A/B-test library: one arm of an experiment: its id, its share of devices and its value.
package com.bytedance.dataplatform.experiment;

public class ExperimentVariant<T> {
    public final String vid;
    public final double ratio;
    public final T value;

    public ExperimentVariant(String vid, double ratio, T value) {
        this.vid = vid;
        this.ratio = ratio;
        this.value = value;
    }
}
