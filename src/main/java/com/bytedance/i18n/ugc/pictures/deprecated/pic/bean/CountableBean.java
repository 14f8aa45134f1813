package com.bytedance.i18n.ugc.pictures.deprecated.pic.bean;

/**
 * A bean that holds a number of items, such as a category of pictures; a selection cycles
 * through them.
 */
public interface CountableBean {
    int getItemCount();
}
