package com.chinaums.opensdk.event.model;

/**
 * 事件总线事件：PrepareResourceEvent
 */
public class PrepareResourceEvent {
}
