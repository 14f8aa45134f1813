// Stand-in for the maker's router: the unminified name of g, one route being built.
package com.bytedance.router

typealias RouteBuilder = g
