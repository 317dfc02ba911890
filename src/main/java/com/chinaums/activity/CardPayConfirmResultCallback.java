/*
 * Handles the final payment response for ActivityCardPayConfirm. Every call first dismisses the
 * progress dialog and resets BasicActivity.isKeepOriginal. For an EPOS purchase it reads respCode
 * and errCode from JSON, then either returns to ContentTab with a success toast or keeps the user
 * on the screen through showContinueDialog. In any other flow it hands the raw bytes back to the
 * caller as the activity result.
 */
package com.chinaums.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lanberix.chinaums.ContentTab;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.JsonValidator;

import org.json.JSONException;
import org.json.JSONObject;

final class CardPayConfirmResultCallback
  implements ICallBack
{
  final ActivityCardPayConfirm confirmActivity;

  CardPayConfirmResultCallback(ActivityCardPayConfirm confirmActivity)
  {
    this.confirmActivity = confirmActivity;
  }

  public final void handleData(byte[] data)
  {
    this.confirmActivity.progressDialog.dismiss();
    BasicActivity.isKeepOriginal = false;
    if (this.confirmActivity.isEposBuy)
    {
      // For EPOS purchases the body must be valid JSON; otherwise its own text, or net_data_error
      // when empty, is shown through showContinueDialog.
      if (new JsonValidator().validate(new String(data)))
        try
        {
          JSONObject json = new JSONObject(new String(data));
          String respCode = json.optString("respCode");
          String errCode = json.optString("errCode");
          // Either field is enough for success: {"respCode":"05","errCode":"0000"} still takes
          // this branch, as does respCode "00" with any errCode.
          if (("00".equals(respCode)) || ("0000".equals(errCode)))
          {
            this.confirmActivity.showToast("支付成功");
            Intent intent = new Intent(this.confirmActivity, ContentTab.class);
            // With FLAG_ACTIVITY_CLEAR_TOP, ContentTab comes back with the
            // screens above it closed.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.confirmActivity.startActivity(intent);
            this.confirmActivity.finish();
            this.confirmActivity.clearSecureInputs();
            return;
          }
          // Square brackets are stripped, so "[card expired]" is shown as "card expired"; a
          // missing errInfo gives "" from optString and falls through to net_data_error.
          String errInfo = json.optString("errInfo").replace("[", "").replace("]", "");
          if (!TextUtils.isEmpty(errInfo))
          {
            ActivityCardPayConfirm.showContinueDialog(this.confirmActivity, errInfo);
            return;
          }
          ActivityCardPayConfirm.showContinueDialog(this.confirmActivity, this.confirmActivity.getResources().getString(R.string.net_data_error));
          return;
        }
        catch (JSONException e)
        {
          // Parsing can still fail after the validator passed; that case shows the same generic
          // net_data_error message.
          de.akquinet.android.androlog.Log.e("JSONException:" + e.getMessage());
          ActivityCardPayConfirm.showContinueDialog(this.confirmActivity, this.confirmActivity.getResources().getString(R.string.net_data_error));
          return;
        }
      // A body that fails JSON validation is shown verbatim when non-empty; an empty body falls
      // back to net_data_error.
      if (!TextUtils.isEmpty(new String(data)))
      {
        ActivityCardPayConfirm.showContinueDialog(this.confirmActivity, new String(data));
        return;
      }
      ActivityCardPayConfirm.showContinueDialog(this.confirmActivity, this.confirmActivity.getResources().getString(R.string.net_data_error));
      return;
    }
    // Non-EPOS flow: the caller gets the bytes under "response", their default-charset text under
    // "resdata" and orderNo under "webpath", with RESULT_OK.
    Intent intent = new Intent();
    intent.putExtra("response", data);
    intent.putExtra("resdata", new String(data));
    intent.putExtra("webpath", this.confirmActivity.orderNo);
    this.confirmActivity.setResult(Activity.RESULT_OK, intent);
    this.confirmActivity.finish();
    this.confirmActivity.clearSecureInputs();
  }
}
