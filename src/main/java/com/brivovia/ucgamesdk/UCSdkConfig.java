/*
 * Static settings read by the UC SDK wrapper when it initialises and pays: cp and game ids, server
 * id, debug flag, exit interval.
 */
package com.brivovia.ucgamesdk;

public class UCSdkConfig {

    /** 游戏cpId **/
    public static int cpId = 0;

    /** 游戏ID **/
    public static int gameId = 0;

    /** 服务器ID **/
    public static int serverId = 1849;

    /** 调试模式 **/
    public static boolean debugMode = false;

    /** 最小退出间隔时间,单位毫秒 **/
    public static final long MinExitInterval = 2000;

}
