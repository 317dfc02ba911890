package com.chinaums.opensdk.cons;

/**
 * 资源工作区：活动区或备用区
 */
public enum DynamicResourceWorkspace {
    ACTIVE, BACKUP
}
