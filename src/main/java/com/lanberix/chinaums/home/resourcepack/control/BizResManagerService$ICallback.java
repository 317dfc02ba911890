/*
 * Callback set for resource events: initialisation done, resource errors by type, ad bundles and
 * per-app download progress.
 */
package com.lanberix.chinaums.home.resourcepack.control;

import android.os.Bundle;

import com.lanberix.chinaums.home.resourcepack.model.BizApp;

public interface BizResManagerService$ICallback {

	void notifyInitDone();

	void notifyResourceError(int type, BizApp app);

	void notifyAdBundle(Bundle extras);

	void notifyDownloadProgress(BizApp app, int progress);
}
