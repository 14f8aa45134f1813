/*
 * Holds the position string and optional extra parameters for one data source, so a loader can set
 * them before it loads.
 */
package com.bytedance.i18n.business.trends.list.kirby

/**
 * 只负责一个桶中特定数据的处理，
 * i.e. 一个 ABSTRACT 对应一个 DATA SOURCE
 */
abstract class AbstractTrendsDataSource<T> : KirbyDataSource<T> {

  private var position: String = ""

  var extraParams: String? = null
    private set

  fun getPosition(): String {
    return position
  }

  fun setExtraParams(str: String?) {
    extraParams = str
  }

  override fun setPosition(position: String) {
    this.position = position
  }

  override fun applyQueryParams(queryParams: Map<String, String>) {
    // A map without the "extra_params" key sets extraParams back to null.
    extraParams = queryParams["extra_params"]
  }
}
