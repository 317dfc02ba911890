package cn.welbera.ui;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * A Handler that can be paused while its screen is in the background: messages that arrive while
 * paused are kept and processed in order on resume.
 */
public abstract class BaseMessageHandler extends Handler {

    private final List<Message> pending = new ArrayList<Message>();

    private boolean paused;

    public final synchronized void pause() {
        paused = true;
    }

    public final synchronized void resume() {
        paused = false;
        while (!pending.isEmpty()) {
            sendMessage(pending.remove(0));
        }
    }

    @Override
    public final void handleMessage(Message msg) {
        synchronized (this) {
            if (paused) {
                Message copy = new Message();
                copy.copyFrom(msg);
                pending.add(copy);
                return;
            }
        }
        processMessage(msg);
    }

    protected abstract void processMessage(Message msg);
}
