package com.ss.android.buzz.notificationinteract.adapter

/*
* 定义一个基础Item类型
* */
abstract class BaseInteractItem
