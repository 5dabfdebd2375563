package com.aijk.xlibs.utils;

/** 行内子视图查找，按行缓存: the lookup of com.selverio.android.common.utils.ViewHolder. */
public class ViewHolder extends com.selverio.android.common.utils.ViewHolder {
}
