package com.bytedance.webx.precreate.config;

/** How a pool pre-creates its web views; the pool keeps it as it is given. */
public class PrecreateConfig {
}
