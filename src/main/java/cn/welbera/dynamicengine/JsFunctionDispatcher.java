/*
 * Routes one call from page script to a native action. executeFunction2 tests the call's action
 * text against a fixed list of keywords with String.contains, in order, and the first match calls
 * one method on the shared CoreEngine instance. Most branches split the action text into an
 * argument array with FunctionParser.parseArgs and pass chosen positions on, together with the
 * activity, the web view, the JsCall and sometimes the Handler or host web view. Any reply to the
 * page is left to those CoreEngine methods, and unmatched actions fall through to a message
 * dialog.
 */
package cn.welbera.dynamicengine;

import android.app.Activity;
import android.os.Handler;
import android.webkit.WebView;

import java.util.ArrayList;

/**下面是对JS调用的调用分发器
 * 它将根据JS提供的请求和调用关系，分发给Native以执行Java业务逻辑
 * 然后将响应组装后回调给JS
 */
public class JsFunctionDispatcher {
	
	/**
	 * 类名
	 */
	private static final String TAG = JsFunctionDispatcher.class.getSimpleName();
	
	/**
	 * 方法分发器的构造函数
	 */
	public JsFunctionDispatcher(){
	}
	
	/**
	 * 将为JS分发对应的Native方法
	 */
	public void executeFunction2(JsCall jsCall, Activity activity, WebView webView, ICallbackWebView hostWebView, Handler handler) {		
		de.akquinet.android.androlog.Log.d(TAG, "In executeFunction():"+jsCall.getAction());
		// contains matches anywhere in the text and is case-sensitive, so argument text can select
		// a branch as well as the function name, and moving a test up or down can change which
		// branch wins.
		if(jsCall.getAction().contains("getPhoneInfo"))
		{
			// 从通讯录获取联系人
			CoreEngine.getInstance().startContactPickerForResult(activity, handler);
		}
		else if(jsCall.getAction().contains("getPhoneNum"))
		{
			// 从通讯录获取联系人
			CoreEngine.getInstance().startContactPicker(activity, handler);
		}
		else if(jsCall.getAction().contains("refreshWebview")){
			// Reloads the resource pack into the calling web view; no arguments are read.
			CoreEngine.getInstance().openResourcePack(activity, webView);
		}
		else if(jsCall.getAction().contains("showSelect"))
		{
			// The whole argument array is passed on; a null array from parseArgs drops the call
			// silently.
			String[] arrayAction = FunctionParser.parseArgs(jsCall.getAction());
			if(null != arrayAction)
			{
				CoreEngine.getInstance().showSingleChoiceDialog(arrayAction, activity, webView, jsCall);
			}
		}
		else if(jsCall.getAction().contains("navToNewView"))
		{
			String[] arrayAction = FunctionParser.parseArgs(jsCall.getAction());
			if(null != arrayAction)
			{
				// Same null-array guard as showSelect.
				CoreEngine.getInstance().openNewWebView(arrayAction, webView, activity);
			}
		}
		// 网络请求URL的功能
		else if(jsCall.getAction().contains("http") && !jsCall.getAction().contains("callWeb")
				&& !jsCall.getAction().contains("navToWebview"))
		{
			// Reached by any action text containing http, even inside an argument, unless it also
			// contains callWeb or navToWebview, which have their own branches further down.
			String[] arrayAction = FunctionParser.parseArgs(jsCall.getAction());
			if(null != arrayAction)
			{
				// The first four arguments go through in order with the call's param, so fewer
				// than four throw ArrayIndexOutOfBoundsException.
				CoreEngine.getInstance().requestUrlAndCallback(webView, arrayAction[0], arrayAction[1], arrayAction[2], arrayAction[3], jsCall.getParam());
			}
		}
		// 弹出提示框提供对话选项
		else if(jsCall.getAction().contains("showAlert"))
		{
			String[] arrayAction = FunctionParser.parseArgs(jsCall.getAction());
			// Arguments 3 to 5 become button labels: the loop starts at index 3 and stops at the
			// array's end or at index 6. With 8 arguments the list holds entries 3, 4 and 5; with
			// 4 arguments only entry 3. A null array skips both the loop and the dialog.
			ArrayList<String> buttonList = new ArrayList<String>();
			//最多处理6个参数
			for(int i = 3; null != arrayAction && i < arrayAction.length && i != 6; i++)
			{
				buttonList.add(arrayAction[i]);
			}
			if(null != arrayAction)
			{
				// The first three arguments go in as separate strings ahead of the button list.
				CoreEngine.getInstance().showChoiceDialog(activity, arrayAction[0], arrayAction[1], arrayAction[2], buttonList, webView, jsCall);
			}
		}
		
		// 功能：进入支付视图Activity
		else if(jsCall.getAction().contains("navToPaymentView"))
		{
			String[] arrayAction = FunctionParser.parseArgs(jsCall.getAction());
			if(null != arrayAction)
			{
				// Passes the call's result rather than its param, unlike most branches.
				CoreEngine.getInstance().openPaymentView(arrayAction, jsCall.getResult(), activity, handler);
			}
		}
		else if(jsCall.getAction().contains("requestResponse"))
		{
			String[] arrayAction = FunctionParser.parseArgs(jsCall.getAction());
			if(null != arrayAction)
			{
				// Passes the whole argument array with the call's param.
				CoreEngine.getInstance().handleDataCommand(arrayAction, webView, jsCall.getParam(), activity);
			}
		}
		//条码扫描功能
		else if(jsCall.getAction().contains("scanBarCode"))
		{
			// Starts a scan with no arguments and no web view to answer to.
			CoreEngine.getInstance().startQrScan(activity);
		}
		// 功能：设置新页面的标题
		else if(jsCall.getAction().contains("setTitle"))
		{
			String[] arrayAction = FunctionParser.parseArgs(jsCall.getAction());
			
			if(null != arrayAction)
			{
				// One of only two branches that pass hostWebView on; the default branch is the
				// other.
				CoreEngine.getInstance().openResourcePackCallback(arrayAction, webView, jsCall.getParam(), activity, hostWebView);
			}
		}
		// 功能检查当前是否登陆状态
		else if(jsCall.getAction().contains("checkLogin"))
		{
			CoreEngine.getInstance().returnStateValue(webView, jsCall);
		}
		// 执行登录
		else if(jsCall.getAction().contains("login"))
		{
			// Matches only the lowercase word login, so checkLogin text never reaches here.
			CoreEngine.getInstance().startLogin(activity);
		}
		//P12检查
		else if(jsCall.getAction().contains("checkCert"))
		{
			CoreEngine.getInstance().returnSomeCode(webView, jsCall, activity);
		}
		//P12获取
		else if(jsCall.getAction().contains("getCert"))
		{
			CoreEngine.getInstance().openSecretKeyPage(activity);
		}
		// 定位功能(GPS定位或WIFI定位)
		else if(jsCall.getAction().contains("areaLocate"))
		{
			String[] arrayAction = FunctionParser.parseArgs(jsCall.getAction());
			// The first argument selects the location type, and the last flag is always false
			// here; this branch has no null check.
			CoreEngine.getInstance().queryLocationByType(arrayAction[0], webView, jsCall, activity, handler, false);
		}
		// 位置定位
		else if(jsCall.getAction().contains("locate"))
		{
			// Matches lowercase locate only; areaLocate and getLocatedCity have a capital L and
			// never arrive here.
			CoreEngine.getInstance().queryCachedLocation(webView, jsCall, activity, handler);
		}
		//从当前层面直接返回到上一层面
    	else if(jsCall.getAction().contains("popToLastView"))
		{
			// Posts message code 9007 to the handler; its owner decides what happens next.
			handler.sendEmptyMessage(9007);
		}
    	else if(jsCall.getAction().contains("setHistoryData"))
    	{
    		String[] arrayAction = FunctionParser.parseArgs(jsCall.getAction());
    		// The first argument is the storage path and the second the contents to save.
    		String path = arrayAction[0];
    		String contents = arrayAction[1];
			CoreEngine.getInstance().saveAndCallback(webView, activity, path, contents, jsCall);
    	}
    	else if(jsCall.getAction().contains("getHistoryData"))
    	{
    		String[] arrayAction = FunctionParser.parseArgs(jsCall.getAction());
    		String path = arrayAction[0];
    		// Only the path argument is read.
    		CoreEngine.getInstance().saveHistoryRecord(activity, webView, jsCall, path);
    	}
    	else if(jsCall.getAction().contains("getCurrentCity"))
    	{
    		// No arguments are read; the three city queries differ only in which CoreEngine method
    		// they call.
    		CoreEngine.getInstance().queryLocationByCode16(activity, webView, jsCall, handler);
    	}
    	//从缓存中获取地理位置（通过在网络间通知终端传输地理位置的方式）
    	else if(jsCall.getAction().contains("getLocatedCity"))
    	{
    		CoreEngine.getInstance().queryLocationByCode11(activity, webView, jsCall, handler);
    	}
    	else if(jsCall.getAction().contains("getLocalCityCode"))
    	{
    		CoreEngine.getInstance().queryLocationByCode13(activity, webView, jsCall, handler);
    	}
    	else if(jsCall.getAction().contains("getCurrentUserPhoneNum"))
    	{
    		CoreEngine.getInstance().returnPhoneNumber(activity, webView, jsCall);
    	}
    	else if(jsCall.getAction().contains("callPhone"))
    	{
    		String[] arrayAction = FunctionParser.parseArgs(jsCall.getAction());
    		// The first argument is the number to dial.
    		CoreEngine.getInstance().dialPhone(arrayAction[0], activity, webView, jsCall);
    	}
    	else if(jsCall.getAction().contains("callWeb"))
    	{
    		String[] arrayAction = FunctionParser.parseArgs(jsCall.getAction());
    		// Also excluded from the http branch, so a URL argument lands here and is opened in a
    		// browser.
    		CoreEngine.getInstance().openUrlInBrowser(arrayAction[0], activity, webView, jsCall);
    	}
    	else if(jsCall.getAction().contains("getCardInfo"))
    	{
    		CoreEngine.getInstance().openSwipeCard(activity);
    	}
    	else if(jsCall.getAction().contains("getCardDetailByBox2"))
    	{
			// Must stay above the getCardDetail test: getCardDetailByBox2 contains getCardDetail,
			// so swapping them would send these calls to readTrack2Info.
			String[] arrayAction = FunctionParser.parseArgs(jsCall.getAction());
			CoreEngine.getInstance().readPosCardInfo(arrayAction[0], activity, webView, jsCall);
    	}
    	else if(jsCall.getAction().contains("getCardDetail"))
    	{
    		String[] arrayAction = FunctionParser.parseArgs(jsCall.getAction());
    		CoreEngine.getInstance().readTrack2Info(arrayAction[0], activity, webView, jsCall);
    	}
    	else if(jsCall.getAction().contains("getUserHistoryData"))
    	{
    		String[] arrayAction = FunctionParser.parseArgs(jsCall.getAction());
    		// Passes the first argument and a fixed false flag.
    		CoreEngine.getInstance().queryAccountStatus(arrayAction[0], activity, webView, jsCall, false);
    	}
    	else if(jsCall.getAction().contains("setUserHistoryData"))
    	{
    		String[] arrayAction = FunctionParser.parseArgs(jsCall.getAction());
    		// Needs at least four arguments, passed in order.
    		CoreEngine.getInstance().queryBankCardInfo(arrayAction[0], arrayAction[1], arrayAction[2], arrayAction[3], activity, webView, jsCall);
    	}
    	else if(jsCall.getAction().contains("deleteUserHistoryData"))
    	{
    		String[] arrayAction = FunctionParser.parseArgs(jsCall.getAction());
    		// Needs at least two arguments, passed in order.
    		CoreEngine.getInstance().queryCardInfo(arrayAction[0], arrayAction[1], activity, webView, jsCall);
    	}
    	else if(jsCall.getAction().contains("getUserInfo"))
    	{
    		CoreEngine.getInstance().returnUserInfo(webView, jsCall, activity);
    	}
    	else if(jsCall.getAction().contains("navToMainPage"))
    	{
    		CoreEngine.getInstance().openHomeTab(webView, activity);
    	}
    	else if(jsCall.getAction().contains("getClientInfo"))
    	{
    		// The flag is always false here.
    		CoreEngine.getInstance().returnDeviceInfo(activity, webView, jsCall, false);
    	}
    	else if(jsCall.getAction().contains("getQrcodeByVcard"))
    	{
    		String[] arrayAction = FunctionParser.parseArgs(jsCall.getAction());
    		CoreEngine.getInstance().generateQrcodeFromVcard(arrayAction[0], activity, webView, jsCall);
    	}
    	else if(jsCall.getAction().contains("getVcardByScanQrcode"))
    	{
    		CoreEngine.getInstance().startQrScanWithCallback(activity, webView, jsCall);
    	}
    	else if(jsCall.getAction().contains("saveVcardToContact"))
    	{
    		String[] arrayAction = FunctionParser.parseArgs(jsCall.getAction());
    		// The first argument is the vCard data to save.
    		CoreEngine.getInstance().saveVCardToContact(arrayAction[0], activity, handler, webView, jsCall);
    	}
    	else if(jsCall.getAction().contains("paytest"))
    	{
    		String[] arrayAction = FunctionParser.parseArgs(jsCall.getAction());
    		CoreEngine.getInstance().callbackWithSavedValue(activity, handler, webView, jsCall, arrayAction[0]);
    	}
    	else if(jsCall.getAction().contains("getLocalContacts"))
    	{
    		String[] arrayAction = FunctionParser.parseArgs(jsCall.getAction());
    		CoreEngine.getInstance().loadContacts2(arrayAction[0], activity, webView, jsCall);
    	}
    	else if(jsCall.getAction().contains("checkCardUserName"))
    	{
    		String[] arrayAction = FunctionParser.parseArgs(jsCall.getAction());
    		CoreEngine.getInstance().checkCardUserName(arrayAction[0], arrayAction[1], activity, webView, jsCall);
    	}
    	else if(jsCall.getAction().contains("showShare"))
    	{
    		String[] arrayAction = FunctionParser.parseArgs(jsCall.getAction());
    		// Defaults for the optional arguments; with two arguments, container takes the second,
    		// head1 stays "0" and head2 stays empty.
    		String container = "0";
    		String head1 = "0";
    		String head2 = "";
    		if(arrayAction.length>=2)
    		{
    			try{
    				container = arrayAction[1];
    			}
				catch(NumberFormatException e)
				{
					
				}
    		}
			if(arrayAction.length>=3)
			{
				try{
					head1 = arrayAction[2];
				}
				catch(NumberFormatException e)
				{
					
				}
			}
			if(arrayAction.length>=4)
			{
				try{
					head2 = arrayAction[3];
				}
				catch(NumberFormatException e)
				{
					
				}
			}
    		// The first argument is required; a missing one throws ArrayIndexOutOfBoundsException.
    		CoreEngine.getInstance().startPaymentTask(arrayAction[0], container, head1, head2, activity, webView, jsCall, handler);
    	}
    	else if(jsCall.getAction().contains("copytoclipboard"))
    	{
    		String[] arrayAction = FunctionParser.parseArgs(jsCall.getAction());
    		CoreEngine.getInstance().copyToClipboard(arrayAction[0], activity, webView, jsCall, handler);
    	}
    	else if(jsCall.getAction().contains("gotoBIZ"))
    	{
    		String[] arrayAction = FunctionParser.parseArgs(jsCall.getAction());
    		CoreEngine.getInstance().installPaymentApp(arrayAction[0], activity, webView, jsCall, handler);
    	}
    	else if(jsCall.getAction().contains("sendSoundWave"))
    	{
    		String[] arrayAction = FunctionParser.parseArgs(jsCall.getAction());
    		CoreEngine.getInstance().openPosPassport(arrayAction[0], activity, handler, webView, jsCall);
    	}
    	else if(jsCall.getAction().contains("getCountAmount"))
    	{
    		String[] arrayAction = FunctionParser.parseArgs(jsCall.getAction());
    		// Only the activity, handler, web view and call are passed; nothing from the action
    		// text is forwarded.
    		CoreEngine.getInstance().openAccountInfo(activity, handler, webView, jsCall);
    	}
      else if(jsCall.getAction().contains("getBankCardInfo"))
      {
        String[] arrayAction = FunctionParser.parseArgs(jsCall.getAction());
        CoreEngine.getInstance().startUserProfile(activity, handler, webView, jsCall);
      }
    	else if(jsCall.getAction().contains("addBankCard"))
    	{
    		String[] arrayAction = FunctionParser.parseArgs(jsCall.getAction());
    		CoreEngine.getInstance().openAddCardPosPage(activity, handler, webView, jsCall);
    	}
    	else if(jsCall.getAction().contains("addPrepaidCard"))
    	{
    		String[] arrayAction = FunctionParser.parseArgs(jsCall.getAction());
    		CoreEngine.getInstance().openPrepaidCardPage(activity, handler, webView, jsCall);
    	}
    	else if(jsCall.getAction().contains("getPrepaidCardList"))
    	{
    		String[] arrayAction = FunctionParser.parseArgs(jsCall.getAction());
    		CoreEngine.getInstance().queryUserSettings(activity, webView, jsCall);
    	}		
	else if(jsCall.getAction().contains("navToPosPay"))
    	{
    		String[] arrayAction = FunctionParser.parseArgs(jsCall.getAction());
    		// The first argument is passed with the handler, so the result can come back through
    		// it.
    		CoreEngine.getInstance().startPosPassport(arrayAction[0], activity, handler, webView, jsCall);
    	}
	else if(jsCall.getAction().contains("startPOSPassportDefaultCode"))
		{
    		String[] arrayAction = FunctionParser.parseArgs(jsCall.getAction());
    		CoreEngine.getInstance().openPosPassportWithCode(arrayAction[0], activity, handler, webView, jsCall);
    	}
	else if(jsCall.getAction().contains("getHistoryCardInfo"))
		{
    		String[] arrayAction = FunctionParser.parseArgs(jsCall.getAction());
    		// The flag is always true here.
    		CoreEngine.getInstance().readHistoryCardInfo(arrayAction[0], activity, webView, jsCall, true);
    	}
	else if(jsCall.getAction().contains("swipeCardToGetDetail"))
    	{
    		String[] arrayAction = FunctionParser.parseArgs(jsCall.getAction());
    		CoreEngine.getInstance().openSwipeCardTypeSelect(arrayAction[0], activity, webView, jsCall, true);
    	}
	else if(jsCall.getAction().contains("navToWebview"))
    	{
    		String[] arrayAction = FunctionParser.parseArgs(jsCall.getAction());
    		// Also excluded from the http branch; the first two arguments are passed in order.
    		CoreEngine.getInstance().openHelpPage(arrayAction[0], arrayAction[1], activity);
    	}
	else if(jsCall.getAction().contains("navToOpenAccountOfRRSJ"))
    	{
    		CoreEngine.getInstance().openAccountSetup(activity);
    	}
	else if(jsCall.getAction().contains("navToRealname"))
	{
		CoreEngine.getInstance().startRealNameAuth(activity);
	}
	else if(jsCall.getAction().contains("getPictureUrl"))
	{
		String[] arrayAction = FunctionParser.parseArgs(jsCall.getAction());
		// The first argument is passed as the only value.
		CoreEngine.getInstance().choosePhotoSource(activity, arrayAction[0]);
	}
	// 打开支付中心
	else if(jsCall.getAction().contains("showPayCenter"))
	{
		String[] arrayAction = FunctionParser.parseArgs(jsCall.getAction());
		if(null != arrayAction)
		{
			// Same argument shape as navToPaymentView: the full array plus the call's result.
			CoreEngine.getInstance().openPayCenter(arrayAction, jsCall.getResult(), activity, handler);
		}
	}
	else if(jsCall.getAction().contains("umengEvent"))
	{
		String[] arrayAction = FunctionParser.parseArgs(jsCall.getAction());
		// With two or more arguments the second becomes the event value; with one, an empty string
		// is sent, so ["share"] gives the value "".
		if(arrayAction.length>1)
		{
			//有参数
			CoreEngine.getInstance().trackUmengEvent(activity, arrayAction[0], arrayAction[1]);
		}
		else
		{
			//无参数
			CoreEngine.getInstance().trackUmengEvent(activity, arrayAction[0], "");
		}
	}
	else if(jsCall.getAction().contains("getSoundState"))
	{
		// The device status is turned into text by string concatenation, for example 1 becomes
		// "1", and sent back through the call's param.
		CoreEngine.getInstance().invokeJsCallbackEncoded(webView, CoreEngine.getInstance().getDeviceStatus()+"", jsCall.getParam());
	}
	else
    	{
		// 默认情况就是显示一个用信息对话框
    		CoreEngine.getInstance().showMessageDialog(activity, webView, jsCall.getAction(), null, jsCall.getParam(), hostWebView);
    	}
	}
}
