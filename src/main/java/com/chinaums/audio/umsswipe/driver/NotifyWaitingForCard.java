/*
 * Runnable that tells the reader's delegate it is waiting for a card swipe.
 */
package com.chinaums.audio.umsswipe.driver;

final class NotifyWaitingForCard implements Runnable {
	final SwipeReader owner;
	NotifyWaitingForCard(SwipeReader owner){
		this.owner = owner;
	}
	@Override
	public final void run() {
		owner.delegate.onWaitingForCard();
	}
}
