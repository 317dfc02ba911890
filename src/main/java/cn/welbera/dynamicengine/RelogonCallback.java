/*
 * Dialog button handler that sends the user to the login screen from the owning task's dialog
 * context.
 */
package cn.welbera.dynamicengine;

import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HandleDialogData;

class RelogonCallback implements HandleDialogData {
	final DynamicRequestTask owner;

	RelogonCallback(DynamicRequestTask owner) {
		this.owner = owner;
	}

	@Override
	public void handle() {
		Common.gotoLogin(owner.dialogContext());
	}
}
