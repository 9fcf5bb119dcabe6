// Stand-in for Baidu mobstat's com.baidu.mobstat.SendStrategyEnum (not served).
package com.baidu.mobstat;

public enum SendStrategyEnum {
    APP_START
}
