package com.zenvotra.base.util;

/**
 * 与应用无关的常量定义
 * 
 */
public class Constants {
    /**
     * 表示是否是键盘版
     */
    public static boolean isKeyboardVersion = false;
}
