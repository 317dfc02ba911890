/*
 * Defines what a handler of an intercepted web request provides: whether it runs synchronously or
 * asynchronously, an integer type, the work itself in process, a hook for activity results, and
 * cleanup when the owning activity is destroyed.
 */
package com.chinaums.opensdk.load.process;

import android.app.Activity;
import android.content.Intent;

import com.chinaums.opensdk.load.model.data.DynamicWebModel;

/**
 * 拦截的请求处理器
 */
public interface IDynamicProcessor {


    /**
     * 同步处理模式
     */
    public enum DynamicRequestType {
        /**
         * The two values getProcessorType can return.
         */
        SYNCHRONIZED, ASYNCHRONIZED
    }


    /**
     * 返回处理器的请求处理类型（SYNCHRONIZED 或 ASYNCHRONIZED）
     **/
    public DynamicRequestType getProcessorType();

    /**
     * 返回处理器类型
     */
    public int getType();


    /**
     * 执行方法，子类需要实现该具体方法
     */
    public void process(DynamicWebModel webModel) throws Exception;

    /**
     * callback
     */
    public void onCallback(DynamicWebModel webModel, int resultCode, Intent data);


    /**
     * 销毁时调用
     */
    public void onDestory(Activity refActivity);

    /**
     * 是否同步处理
     */
    public Boolean IsSynchronizedProcessor();


}
