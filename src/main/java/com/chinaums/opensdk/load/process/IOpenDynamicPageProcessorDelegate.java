package com.chinaums.opensdk.load.process;

/**
 * 代理对象
 *
 */
public interface IOpenDynamicPageProcessorDelegate {

}
