package com.chinaums.opensdk.cons;

/**
 * 后台准备业务资源的状态：Ready 未开始或已切换，Preparing 准备中，Success 已备好待切换，Error 失败
 */
public enum DynamicAsynPrepareFlag {
    Ready, Preparing, Success, Error
}
