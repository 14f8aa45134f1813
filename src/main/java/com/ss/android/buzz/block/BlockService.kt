package com.ss.android.buzz.block

/** The block list page's name for the block service. */
typealias BlockService = BlockManager
