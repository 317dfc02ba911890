package com.chinaums.opensdk.event.model;

/**
 * 事件总线事件：RefreshDataEvent
 */
public class RefreshDataEvent {
}
