/*
 * Handles the unbind reply. It parses the decrypted JSON, and on errCode "0000" it closes the
 * dialog and finishes with RESULT_OK.
 */
package com.chinaums.pospassport;

import android.app.Activity;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.user.response.ResponsePublicParse;

final class UnbindUpdateData implements IUpdateData
{
	final POSPassportUnBindActivity activity;

	UnbindUpdateData(POSPassportUnBindActivity unbindActivity)
	{
		activity = unbindActivity;
	}

	@Override
	public final void handleErrorData(String message)
	{
		activity.showToast(message);
	}

	@Override
	public final void updateUi(Object result)
	{
		String  json = BasicActivity.parseEncryptedJson(result);
		ResponsePublicParse parse = new ResponsePublicParse();
		parse.paramJson(json);
		if(parse.errCode.equals("0000"))
		{
			activity.unbindDialog.dismiss();
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else{
			// On any other code the server's errInfo is shown and the dialog stays open.
			activity.showToast(parse.errInfo);
		}
	}
}
