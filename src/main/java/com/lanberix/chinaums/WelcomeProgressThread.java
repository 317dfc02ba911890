/*
 * Thread that fills the welcome progress bar from 0 up to maxProgress inclusive, one step every 10
 * ms; for example, maxProgress 100 takes about one second.
 */
package com.lanberix.chinaums;

class WelcomeProgressThread extends Thread {
    final WelcomActivity activity;
    int maxProgress = 0;

    public WelcomeProgressThread(WelcomActivity activity, int i) {
        this.activity = activity;
        maxProgress = i;
    }

    @Override
    public void run() {
        for (int i = 0; i <= maxProgress; i++) {
            activity.progressBar.setProgress(i);
            try {
                Thread.sleep(10L);
            } catch (InterruptedException e) {
                // An interrupt only skips the current pause; the loop still runs to maxProgress.
                e.printStackTrace();
            }
        }
    }
}
