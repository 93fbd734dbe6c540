package com.mall.ddbox.bean.base;

/**
 * 静态
 */
public class AutoBean {
}
