package com.lanberix.chinaums;

import cn.welbera.launcher.CellItemTag;

/**
 * In edit mode, a press held for 200 ms on an item starts dragging it.
 */
final class LongPressTask implements Runnable {
    final ActivityManager activity;
    private final CellItemTag tag;

    LongPressTask(ActivityManager activity, CellItemTag tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void run() {
        if (activity.longPressRunnable == this && activity.workspace.allowLongPress()) {
            activity.longPressRunnable = null;
            activity.workspace.startDrag(tag);
        }
    }
}
