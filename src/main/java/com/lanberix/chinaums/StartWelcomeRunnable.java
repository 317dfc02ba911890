/*
 * Runnable that starts WelcomActivity with the given ContentTab as the launching context; it keeps
 * that ContentTab reference for as long as the runnable exists.
 */
package com.lanberix.chinaums;

import android.content.Intent;

 class StartWelcomeRunnable implements Runnable {
	
	final ContentTab contentTab;
	
	StartWelcomeRunnable(final ContentTab contentTab) {
		this.contentTab = contentTab;
	}

    @Override
    public void run() {
        final Intent intent = new Intent();
        intent.setClass(contentTab, WelcomActivity.class);
        contentTab.startActivity(intent);
    }
}
