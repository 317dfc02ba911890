/*
 * Runnable that calls needReversel on the pos, reached through the PIN listener, off its calling
 * thread.
 */
package com.newland.umsswipe.impl;

class NewlandMe30Pos$15$1 implements Runnable {
    final NewlandMe30Pos$15 listener;

    NewlandMe30Pos$15$1(final NewlandMe30Pos$15 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.pos.needReversel();
    }
}
