/*
 * Handles request type 3004 asynchronously. The request JSON is wrapped in a RequestModel, which
 * reads data.orderId from it. execute then builds reprint transaction info for that order on the
 * model's Handler thread. onCallback turns the activity result code into a web response.
 */
package com.chinaums.opensdk.load.process;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.load.model.reqres.AbsWebRequestModel;
import com.chinaums.opensdk.load.process.delegate.OpenPayDelegateParamDefined;
import com.chinaums.opensdk.manager.OpenDelegateManager;
import com.chinaums.opensdk.util.UmsLog;

public class PageElectricVoucherProcessor extends AbsStdDynamicProcessor
{

	public static final String SALESLIP_RESULT = "SaleSlipResult";

	public static final int RESULT_FAIL = 1000;

	@Override
	public int getType()
	{
		return 3004;
	}

	@Override
	protected void execute(final DynamicWebModel model)
	{
		Handler handler = model.getHandler();

		// The cast holds because makeNewWebRequestModel creates this file's RequestModel.
		final RequestModel requestModel = (RequestModel) model
				.getRequestModel();

		// The block runs later on the Handler's thread, and exceptions raised in it are logged
		// instead of reaching the caller.
		handler.post(new Runnable()
		{

			@Override
			public void run()
			{
				try {
					OpenPayDelegateParamDefined.DefaultOpenTransactionInfo openReq = new OpenPayDelegateParamDefined.DefaultOpenTransactionInfo();
					openReq.orderId = requestModel.getOrderId();
					openReq.title = "商户收款";
					openReq.VoucherType = 1;
					openReq.isReprint = true;
					OpenDelegateManager.getProcessDelegate();
					model.getActivity();
				}
				catch (Exception e) {
					UmsLog.e("", e);
				}
			}
		});
	}

	@Override
	protected AbsWebRequestModel makeNewWebRequestModel(DynamicWebModel model)
	{
		return new RequestModel(model.getRequestObj());
	}

	@Override
	public void onCallback(DynamicWebModel model, int resultCode, Intent data)
	{
		switch (resultCode)
		{
		// RESULT_OK (-1) gives a success response with no data. RESULT_CANCELED (0) gives a cancel
		// error, and any other code, such as 1000, gives an unknown error.
		case Activity.RESULT_OK:
			this.setRespAndCallWeb(model,
					createSuccessResponse(null));
			break;
		case Activity.RESULT_CANCELED:
			this.setRespAndCallWeb(model,
					createErrorResponse("cancel", "cancel"));
			break;
		default:
			this.setRespAndCallWeb(model,
					createErrorResponse("unknown", "error"));
			break;
		}
	}

	/**
	 * 请求模型
	 *
	 */
	class RequestModel extends AbsWebRequestModel
	{

		private String orderId;

		/**
		 * return the orderId
		 */
		public String getOrderId()
		{
			return orderId;
		}

		public RequestModel(JSONObject request)
		{
			super(request);
		}

		@Override
		protected void initByRequest()
		{
			try {
				// If data or orderId is absent, orderId stays null.
				this.orderId = this.getRequest().getJSONObject("data").getString("orderId");
			}
			catch (Exception e) {
				UmsLog.e("", e);
			}
		}

	}

	@Override
	public DynamicRequestType getProcessorType()
	{
		return DynamicRequestType.ASYNCHRONIZED;
	}

}
