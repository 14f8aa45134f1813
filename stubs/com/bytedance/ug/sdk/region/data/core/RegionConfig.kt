// Stand-in for the maker's region data SDK: where the region server answers.
package com.bytedance.ug.sdk.region.data.core

class RegionConfig(val url: String)
