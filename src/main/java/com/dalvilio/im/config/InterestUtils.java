/*
 * Twelve interest display names, kept in one public static array.
 */
package com.dalvilio.im.config;

public class InterestUtils {

    // 兴趣编号n(从1开始)对应 interestNames[n-1]
    public static String[] interestNames = {
            "运动", "旅游", "美食", "音乐", "电影", "阅读",
            "摄影", "宠物", "购物", "游戏", "亲子", "养生"
    };
}
