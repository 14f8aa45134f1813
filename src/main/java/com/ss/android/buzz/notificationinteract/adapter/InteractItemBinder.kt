package com.ss.android.buzz.notificationinteract.adapter

/** The delegates' name for the list's binder base. */
typealias InteractItemBinder<T, VH> = BaseItemBinder<T, VH>
