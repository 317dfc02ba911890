package com.chinaums.opensdk.load.view;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 可暂停的 Handler：暂停期间到达的消息若 storeMessage 同意则先保存，恢复后按到达顺序处理
 */
public abstract class PauseHandler extends Handler {

    private final List<Message> buffer = new ArrayList<Message>();

    private boolean paused;

    public final synchronized void pause() {
        paused = true;
    }

    public final synchronized void resume() {
        paused = false;
        while (!buffer.isEmpty() && !paused) {
            Message msg = buffer.remove(0);
            sendMessage(msg);
        }
    }

    @Override
    public final void handleMessage(Message msg) {
        synchronized (this) {
            if (paused) {
                if (storeMessage(msg)) {
                    Message copy = new Message();
                    copy.copyFrom(msg);
                    buffer.add(copy);
                }
                return;
            }
        }
        processMessage(msg);
    }

    /** 暂停期间是否保存该消息 */
    protected abstract boolean storeMessage(Message message);

    /** 处理消息 */
    protected abstract void processMessage(Message message);
}
