// Stand-in for the maker's client A/B-test library: an experiment: its name, where its share of devices starts, its layer, the keys of its layer and its arms.
package com.bytedance.dataplatform.experiment;

import java.util.Arrays;
import java.util.List;

public class Experiment<T> {
    public final String name;
    public final double offset;
    public final String layer;
    public final String[] layerKeys;
    public final List<ExperimentVariant<T>> variants;

    @SafeVarargs
    public Experiment(String name, double offset, String layer, String[] layerKeys, ExperimentVariant<T>... variants) {
        this.name = name;
        this.offset = offset;
        this.layer = layer;
        this.layerKeys = layerKeys;
        this.variants = Arrays.asList(variants);
    }

    /** The arm for a device's bucket in [0, 1), or null when the bucket is in no arm. */
    public ExperimentVariant<T> pick(double bucket) {
        double start = offset;
        for (ExperimentVariant<T> variant : variants) {
            if (bucket >= start && bucket < start + variant.ratio) {
                return variant;
            }
            start += variant.ratio;
        }
        return null;
    }
}
