/*
 * Dialog action run when the user confirms the session-timeout prompt. It opens the login screen
 * with the task's web view context, or with the task's own context when there is no web view.
 */
package cn.welbera.dynamicengine;

import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HandleDialogData;

final class LoginRedirectHandler implements HandleDialogData {
	final SocketRequestTask owner;

	LoginRedirectHandler(SocketRequestTask socketRequestTask) {
		this.owner = socketRequestTask;
	}

	public final void handle() {

		/* 跳转到登录 */
		Common.gotoLogin(this.owner.dialogContext());
	}
}
