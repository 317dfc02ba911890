package com.chinaums.opensdk.download.process;

import com.chinaums.opensdk.download.model.Resource;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 一批资源的汇总监听：doInit 给出资源个数，每个资源结束（成功或失败）计一次，全部结束时回调 onFinish
 */
public abstract class ResourceManagerMultiListener implements ResourceManagerListener {

    private final AtomicInteger total = new AtomicInteger();
    private final AtomicInteger finished = new AtomicInteger();
    private final AtomicInteger errorCount = new AtomicInteger();

    public void doInit(int count) {
        total.set(count);
        finished.set(0);
        errorCount.set(0);
        if (count <= 0) {
            onFinish();
        }
    }

    public AtomicInteger getErrorCount() {
        return errorCount;
    }

    @Override
    public void onError(Resource resource, boolean unrecoverable, String msg, Exception exception) {
        errorCount.incrementAndGet();
        finishOne();
    }

    @Override
    public void onUpdated(Resource resource) {
        finishOne();
    }

    @Override
    public void onProgress(Resource resource, String msg, int percent) {
    }

    /** 无法继续处理时调用，报告位置与原因 */
    public void sendUnableProcessError(String location, Exception e) {
        onUnableProcessError(location, e);
    }

    private void finishOne() {
        int done = finished.incrementAndGet();
        int all = total.get();
        if (all > 0) {
            onTotalProgress(Math.min(100, done * 100 / all));
        }
        if (done == all) {
            onFinish();
        }
    }

    protected void onTotalProgress(int percent) {
    }

    protected abstract void onFinish();

    protected abstract void onUnableProcessError(String location, Exception e);
}
