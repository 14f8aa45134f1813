/*
 * Finds the single DataParser that matches a section class, a data class and a tag. Providers come
 * from ClassRegistry and are grouped lazily by section class, and each lookup result is kept under
 * a string key.
 */
package com.bytedance.i18n.sdk.core.section.dataparse

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.section.section.AbsSection

object DataParserRegistry {

    /**
     * Built on first access; within each section's list, providers keep ClassRegistry's iteration
     * order.
     */
    val parserMap: Map<Class<out AbsSection<*>>, List<DataParserProvider>> by lazy {
        // multi-parser
        val map = mutableMapOf<Class<out AbsSection<*>>, MutableList<DataParserProvider>>()

        ClassRegistry.iterator(DataParserProvider::class.java, 112, 155)
            .asSequence()
            .forEach {
                map.getOrPut(it.sectionClass) {
                    mutableListOf()
                }.add(it)
            }

        map
    }


    //dataClass/sectionClass/parserTag => parser entry
    private val parserCache = mutableMapOf<String, DataParserProvider?>()


    @Suppress("UNCHECKED_CAST")
    fun findParser(
        dataClass: Class<*>,
        sectionClass: Class<out AbsSection<*>>,
        parserTag: String
    ): DataParser<*, out AbsSection<*>>? {
        // Keys use full class names. For example, dataClass a.Foo, section b.Bar and tag main give
        // "a.Foo/b.Bar/main".
        val key = "${dataClass.name}/${sectionClass.name}/$parserTag"
        // getOrPut treats a stored null as absent, so a key with no matching parser runs the
        // filter again on every call.
        return parserCache.getOrPut(key) {
            val parsers = parserMap[sectionClass]
                ?.filter {
                    // The data class may be a subclass of the provider's: a provider for a.Base
                    // matches dataClass a.Foo when Foo extends Base.
                    it.tag == parserTag
                            && (it.dataClass == dataClass || it.dataClass.isAssignableFrom(dataClass))
                }.orEmpty()

            if (parsers.isEmpty()) {
            }
            // The throw happens inside getOrPut, so nothing is cached and the same lookup throws
            // again each time.
            if (parsers.size > 1) {
                throw Exception("too much parsers for section:dataClass $dataClass;sectionClass:$sectionClass;parserTag:$parserTag:$parsers")
            }
            parsers.firstOrNull()
        }?.dataParser
    }

}
