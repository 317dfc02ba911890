package com.lanberix.chinaums.home.resourcepack.control;

/**
 * 资源管理监听消息分发器
 */
public interface IBizResManagerMessageDispatcher {
}
