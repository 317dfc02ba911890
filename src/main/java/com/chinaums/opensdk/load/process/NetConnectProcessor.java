/*
 * Forwards a web page's network request to the server and hands the server's reply back to the
 * page. The request's "data" object gives a uri and a nested "data" payload, and boxId is added to
 * that payload. execute posts the work to the model's handler, which sends the payload with the
 * web view's app id through UmsConnection. Each callback outcome is turned into a response for
 * setRespAndCallWeb, and any exception while preparing or sending goes to apiRunExceptionCallBack.
 */
package com.chinaums.opensdk.load.process;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.cons.OpenConst;
import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.load.model.reqres.AbsWebRequestModel;
import com.chinaums.opensdk.load.view.AbsBizWebView;
import com.chinaums.opensdk.manager.OpenDelegateManager;
import com.chinaums.opensdk.manager.OpenDialogManager;
import com.chinaums.opensdk.net.Timeout;
import com.chinaums.opensdk.net.UmsConnection;
import com.chinaums.opensdk.net.base.BaseResponse;
import com.chinaums.opensdk.net.base.IRequestCallback;
import com.chinaums.opensdk.net.base.NormalBaseResponse;
import com.chinaums.opensdk.util.UmsLog;

/**
 * 联网请求
 */
public final class NetConnectProcessor extends AbsStdDynamicProcessor {

	/**
	 * Parses the page's request JSON into the target uri and the business payload to send.
	 */
	class NetConnectRequestModel extends AbsWebRequestModel {

		private String uri;

		private JSONObject bizData;

		public NetConnectRequestModel(JSONObject requestObj) {
			super(requestObj);
		}

		/** 解析的是request*/
		@Override
		protected void initByRequest() {
			this.uri = getRequest().getJSONObject("data").getString("uri");
			this.bizData = getRequest().getJSONObject("data").getJSONObject("data");
			// A request without an inner "data" object gets an empty payload, so boxId can still
			// be added and getData never clones null.
			this.bizData = this.bizData == null ? new JSONObject() : this.bizData;
			fillBoxIdForBizData();
		}




	    //-------------------------------------------------------------------------------
		//  报文通讯类中附加设备信息
	    //-------------------------------------------------------------------------------
	    private void fillBoxIdForBizData() {
			// If the box id can't be looked up, the failure is only logged and the request is sent
			// without boxId.
			try {
				this.bizData.put("boxId", OpenDelegateManager.getProcessDelegate().getClient().getBoxId());
			}catch (Exception e){
				UmsLog.e("报文通讯类中附加设备信息出错");
			}
		}


		public JSONObject getData() {
			// Returns a copy, so changes made while sending leave the parsed payload unchanged.
			return bizData.clone();
		}

		public String getUri() {
			return this.uri;
		}


	};

	@Override
	protected final AbsWebRequestModel makeNewWebRequestModel(DynamicWebModel webModel) {
		NetConnectRequestModel requestModel = new NetConnectRequestModel(webModel.getRequestObj());
		return requestModel;
	}

	@Override
	protected final void execute(final DynamicWebModel model) {
		try {
			// The cast relies on the request model having been built by makeNewWebRequestModel; a
			// null model is reported through apiRunExceptionCallBack.
			final NetConnectRequestModel requestModel = (NetConnectRequestModel)model.getRequestModel();
			if(requestModel==null){
				throw new Exception("AbsWebRequestModel == null");
			}
			model.getHandler().post(new Runnable() {
						@Override
						public void run() {
							try {
								JSONObject data = requestModel.getData();
								BasePack basePack = ((AbsBizWebView) model.getWebView()).getBasePack();
								// Without a base pack, an empty app id is sent.
								String appId = basePack != null ? basePack.getAppId() : "";
								UmsConnection.doServerRequest(model
												.getActivity(), requestModel.getUri(), appId , data, Timeout.NORMAL,
										NormalBaseResponse.class, OpenDialogManager.getInstance(),
										new IRequestCallback() {

											@Override
											public void onSuccess(Context pContext,
																  BaseResponse pResponse) {
												JSONObject json = JSON
														.parseObject(pResponse._rawJson);
												setRespAndCallWeb(model,
														createSuccessResponse(json));
											}

											@Override
											public void onError(Context pContext,
																String pCode, String pMessage,
																BaseResponse pResponseDomain) {
												// A server-side error reaches the page as a success
												// response holding the raw error body, so the page
												// reads the error fields itself.
												setRespAndCallWeb(
														model,
														createSuccessResponse(JSON
																.parseObject(pResponseDomain._rawJson)));
											}

											@Override
											public void onTimeout(Context pContext) {
												// A timeout becomes an error response with the
												// CONNECT_TIMEOUT code.
												setRespAndCallWeb(model,createErrorResponse(OpenConst.Message.CONNECT_TIMEOUT,"timeout"));

											}

											@Override
											public void onNetError(Context pContext,
																   String pResponseCode, String pMessage,
																   int pAction) {
												setRespAndCallWeb(model,createErrorResponse(pResponseCode,pMessage,"error"));

											}
										});
							} catch (Exception e) {
								UmsLog.e("", e);
								apiRunExceptionCallBack(model, e);
							}
						}
			});
		} catch (Exception e) {
			UmsLog.e("", e);
			apiRunExceptionCallBack(model, e);
		}
	}

	@Override
	public final DynamicRequestType getProcessorType() {
		// The reply is delivered from the request callbacks after execute has returned.
		return DynamicRequestType.ASYNCHRONIZED;
	}

	/**
	 * Activity results are ignored, because this processor starts no activity.
	 */
	@Override
	public final void onCallback(DynamicWebModel webModel, int resultCode, Intent pData) {

	}

	@Override
	public final int getType() {
		// Fixed type code for this processor.
		return 2051;
	}

}
