/*
 * Routes a call from a web page to native behaviour by testing the Function's method string
 * against a fixed chain of keywords. The matching branch calls the WebBridge singleton; when
 * nothing matches, an update hint is shown instead. The method string carries both the keyword and
 * its arguments, which FunctionParser.parseArgs splits out. Results reach the page later through
 * the Function's callback id, the passed Handler or the ICallbackWebView. Only the first matching
 * branch runs, so the order of the tests decides the routing.
 */
package cn.welbera.dynamicengine;

import android.app.Activity;
import android.os.Handler;
import android.webkit.WebView;

import com.welbera.chinaums.common.task.GetShareInfoTask;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FunctionDispatcher {
	/** DEBUG标记 */
	private static final String TAG = FunctionDispatcher.class.getSimpleName();
	
	/**
	 * Matching uses case-sensitive contains over the whole method string, arguments included, so a
	 * keyword anywhere in it, even inside an argument, can select a branch. Branches that index
	 * the parsed array without a null or length check assume parseArgs returned enough elements.
	 * If it did not, the resulting exception propagates to the caller.
	 */
	public static void executeFunction2(Function function, Activity activity, WebView webView, ICallbackWebView callback, Handler mHandler){
		de.akquinet.android.androlog.Log.d(TAG, "In executeFunction():"+function.getMethod());	
		
		// This branch and the next pass only the activity and handler, not the Function, so no
		// callback id is forwarded.
		if (function.getMethod().contains("getPhoneInfo")){// 获取手机类型（系统版本、厂商型号、imei）
			WebBridge.getInstance().pickContactWithCallback(activity, mHandler);
		} else if (function.getMethod().contains("getPhoneNum")) {// 获取用户的手机号码

			WebBridge.getInstance().pickContact(activity, mHandler);

		} else if (function.getMethod().contains("refreshWebview")) {// 刷新当前网页

			WebBridge.getInstance().loadBizAppPage(activity, webView);

		} else if (function.getMethod().contains("showSelect")) {// 弹出选择框
			// parseArgs may return null; the select, new-view, request, payment, event and title
			// branches then do nothing.
			String[] args = FunctionParser.parseArgs(function.getMethod());
			if (args != null) {
				WebBridge.getInstance().showSingleChoiceDialog(args, activity, webView, function);				
			}

		} else if (function.getMethod().contains("navToNewView")) {// 导航到新的页面
			// 截取url中的参数
			String[] temp = FunctionParser.parseArgs(function.getMethod());
			// 导航到新打开的界面
			if (temp != null) {
				WebBridge.getInstance().navToNewView(temp, webView, activity);				
			}

		} else if (function.getMethod().contains("http") && !function.getMethod().contains("callWeb")
				&& !function.getMethod().contains("navToWebview")) {// 与服务器的通讯
			// Any method string containing http reaches here before every later branch, unless it
			// also contains callWeb or navToWebview. Those two are excluded so they reach their
			// own branches. At least four parsed arguments are needed.
			String[] args = FunctionParser.parseArgs(function.getMethod());
			if (args != null) {
				WebBridge.getInstance().requestWebData(webView, args[0], args[1],
						args[2], args[3], function.getCallbackId());				
			}

		} else if (function.getMethod().contains("showAlert")) { // 弹出对话框
			String[] args = FunctionParser.parseArgs(function.getMethod());
			// Arguments at indexes 3 to 5 become the option list, capped at three. With eight
			// arguments the list holds args[3], args[4] and args[5]; with four it holds only
			// args[3]; with three or fewer it stays empty.
			ArrayList<String> listTemp = new ArrayList<String>();
			for (int i = 3 ; args != null && i < args.length ;i++){
				if (i== 6){
					break;
				}else{
					listTemp.add(args[i]);
				}
			}
			// The first three arguments go to the dialog directly, so at least three are expected
			// whenever parseArgs succeeds.
			if (args != null) {
				WebBridge.getInstance().showChoiceDialog(activity,	args[0],
						args[1], args[2], listTemp, webView,
						function);
			}
		} else if (function.getMethod().contains("navToPaymentView")) {// 导航到新打开的界面
			// 截取url中的参数
			String[] temp = FunctionParser.parseArgs(function.getMethod());
			// 导航到新打开的界面
			if (temp != null) {
				// Besides the parsed arguments, this passes the Function's separate params string.
				WebBridge.getInstance().navigateToPaymentView(temp, function.getParams(),
						activity, mHandler);				
			}

		} else if (function.getMethod().contains("requestResponse")) { // 等待事件请求
			// 截取url中的参数
			String[] temp = FunctionParser.parseArgs(function.getMethod());
			if (temp != null) {
				WebBridge.getInstance().handleEventRequest(temp, webView, function.getCallbackId(),
						activity);				
			}

		} else if (function.getMethod().contains("scanBarCode")) { // 扫描二维码
			WebBridge.getInstance().startQrScan(activity);

		} else if (function.getMethod().contains("setTitle")) { // 设置标题栏
			String[] temp = FunctionParser.parseArgs(function.getMethod());
			if (temp != null) {
				// Apart from the final fallback, this is the only branch that hands the
				// ICallbackWebView on.
				WebBridge.getInstance().openResourcePack(temp, webView, function.getCallbackId(),
						activity, callback);				
			}

		} else if (function.getMethod().contains("checkLogin")) { // 获取登陆状态信息
			WebBridge.getInstance().checkLoginResult(webView,function);

		} else if (function.getMethod().contains("login")) { // 执行登陆动作
			WebBridge.getInstance().openLoginActivity(activity);

		} else if(function.getMethod().contains("checkCert")){ //检测证书状态
			WebBridge.getInstance().checkCertResult(webView,function,activity);
		} else if (function.getMethod().contains("areaLocate")) { //区域定位
			String[] temp = FunctionParser.parseArgs(function.getMethod());
			// The first parsed argument is passed as the request type, together with false,
			// without checking for a null array.
			WebBridge.getInstance().requestLocationWithType(temp[0],webView,function,activity,mHandler,false);
		}else if (function.getMethod().contains("locate")) { //地图定位
			WebBridge.getInstance().sendLocationInfo(webView,function,activity,mHandler);
		} else if (function.getMethod().contains("popToLastView")) {
			// Only posts an empty message with what set to 9007 to the handler; the Function and
			// its callback id are not used.
			mHandler.sendEmptyMessage(9007);
		}else if (function.getMethod().contains("setHistoryData")) {// 设置历史数据
			String[] temp = FunctionParser.parseArgs(function.getMethod());
			// Needs at least two arguments: the key, then the result to store.
			String key=temp[0];
			String historyResult=temp[1];
			WebBridge.getInstance().saveHistoryAndCallback(webView, activity, key,historyResult,function);
		}else if (function.getMethod().contains("getHistoryData")) {// 查询历史数据

			String [] temp = FunctionParser.parseArgs(function.getMethod());
			String key =temp[0];
			// Only the first argument, used as the key, is read.
			WebBridge.getInstance().saveHistoryRecord(activity,webView,function,key);
		}else if (function.getMethod().contains("getCurrentCity")) {//定位并获取当前城市
			WebBridge.getInstance().requestLocation(activity,webView,function,mHandler);
		}else if (function.getMethod().contains("getLocatedCity")) {//定位城市
			WebBridge.getInstance().requestOnlyLocation(activity,webView,function,mHandler);
		}else if (function.getMethod().contains("getLocalCityCode")) {//获取本地定位城市
			WebBridge.getInstance().requestLocationQuick(activity,webView,function,mHandler);
		}else if (function.getMethod().contains("getCurrentUserPhoneNum")) {//获取当前用户的手机号码
			WebBridge.getInstance().sendMobileNumber(activity,webView,function);
		}else if(function.getMethod().contains("callPhone")){//拨打电话
			String[] phoneNumber=FunctionParser.parseArgs(function.getMethod());
			WebBridge.getInstance().dialPhone(phoneNumber[0], activity, webView, function);
		}else if(function.getMethod().contains("callWeb")){//打开网页
			String[] url=FunctionParser.parseArgs(function.getMethod());
			WebBridge.getInstance().openUrlInBrowser(url[0], activity, webView, function);
		}else if(function.getMethod().contains("getCardInfo")){//获取银行卡信息
			WebBridge.getInstance().openSwipeCardActivity(activity);
		}else if(function.getMethod().contains("getCardDetailByBox2")){//请求并以Box2编码方式返回银行卡信息
			// This test must stay ahead of getCardDetail, because every method containing
			// getCardDetailByBox2 also contains getCardDetail.
			String[] infoType = FunctionParser.parseArgs(function.getMethod());
			WebBridge.getInstance().queryCardDetail(infoType[0], activity, webView,function);
		}else if(function.getMethod().contains("getCardDetail")){//刷卡或者请求并返回银行卡信息
			String[] infoType = FunctionParser.parseArgs(function.getMethod());
			WebBridge.getInstance().queryCardInfo(infoType[0], activity, webView,function);
		}else if(function.getMethod().contains("queryBindCardList")){//查询绑定卡列表
			String[] infoType = FunctionParser.parseArgs(function.getMethod());
			WebBridge.getInstance().searchBindCard(infoType[0], activity, webView,function);
		}else if(function.getMethod().contains("getUserHistoryData")){//查询历史信息
			String[] infoType = FunctionParser.parseArgs(function.getMethod());
			WebBridge.getInstance().getUserHistory(infoType[0], activity, webView,function,false);
		}else if(function.getMethod().contains("setUserHistoryData")){//存储历史信息
			String[] temp=FunctionParser.parseArgs(function.getMethod());
			// Needs four arguments, read in order as key, stored value, user id and user number.
			String key=temp[0];
			String historyResult=temp[1];
			String userId=temp[2];
			String userNo = temp[3];
			WebBridge.getInstance().setUserHistory(key, historyResult, userId,userNo, activity, webView,function);
		}else if(function.getMethod().contains("deleteUserHistoryData")){//清除历史信息
			String[] temp = FunctionParser.parseArgs(function.getMethod());
			// Needs two arguments: user id, then user number.
			String userId = temp[0];
			String userNo = temp[1];
			WebBridge.getInstance().deleteUserHistory(userId, userNo, activity, webView, function);
		}else if (function.getMethod().contains("getUserInfo")) {//获取最近登录用户信息
			WebBridge.getInstance().sendUserInfo(webView,function,activity);
		}else if(function.getMethod().contains("navToMainPage")){//退回到内容页
			WebBridge.getInstance().openContentTab(webView,activity);
		}else if(function.getMethod().contains("getClientInfo")){//获取客户端信息
			WebBridge.getInstance().sendDeviceInfo(activity,webView,function,false);
		}else if(function.getMethod().contains("getQrcodeByVcard")){//获取二维码
			String[] infoType = FunctionParser.parseArgs(function.getMethod());
			WebBridge.getInstance().createQrcodeFromVcard(infoType[0], activity, webView, function);
		}else if(function.getMethod().contains("getVcardByScanQrcode")){//获取名片信息，扫描
			WebBridge.getInstance().scanQrCode(activity,webView,function);
		}else if(function.getMethod().contains("saveVcardToContact")){//保存到联系人
			String[] info = FunctionParser.parseArgs(function.getMethod());
			WebBridge.getInstance().saveVCardToContact(info[0], activity, mHandler, webView, function);
		}else if(function.getMethod().contains("paytest")){//测试
			String[] infoType = FunctionParser.parseArgs(function.getMethod());
			WebBridge.getInstance().sendStringToJs(activity, mHandler, webView, function, infoType[0]);
		}else if(function.getMethod().contains("getLocalContacts")){//获取本地通讯录
			String[] instName = FunctionParser.parseArgs(function.getMethod());
			WebBridge.getInstance().loadContacts2(instName[0], activity, webView, function);
		}else if(function.getMethod().contains("checkCardUserName")){//校验卡号和用户名
			String[] info = FunctionParser.parseArgs(function.getMethod());
			WebBridge.getInstance().verifyCardAndName(info[0], info[1], activity, webView,function);
		}else if(function.getMethod().contains("showShareView")){//显示分享界面
			try {
				// The first argument must be JSON object text. If it is malformed, the
				// JSONException is printed and no share task starts, so this branch sends nothing
				// back to the page.
				JSONObject jsonTemp = new JSONObject(FunctionParser.parseArgs(function.getMethod())[0]);
				new GetShareInfoTask(activity,function.getParams(),jsonTemp).execute();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if(function.getMethod().contains("copytoclipboard")){//复制到剪切板
			String[] text = FunctionParser.parseArgs(function.getMethod());
			WebBridge.getInstance().copyToClipboard(text[0], activity, webView, function, mHandler);
		}else if(function.getMethod().contains("gotoBIZ")){//跳商户app
			String[] text = FunctionParser.parseArgs(function.getMethod());
			// The second argument is optional; with only one argument, null is passed in its
			// place.
			if (text.length > 1) {
				WebBridge.getInstance().skipToBizApp(text[0], activity, webView, function, mHandler, text[1]);
			}else{
				WebBridge.getInstance().skipToBizApp(text[0], activity, webView, function, mHandler, null);
			}
		}else if(function.getMethod().contains("getHistoryCardInfo")){//获取保存的银行卡信息，既绑定和管理的卡
		
			String[] str = FunctionParser.parseArgs(function.getMethod());
			WebBridge.getInstance().showPersistent(str[0], activity, webView, function);
		}else if(function.getMethod().contains("swipeCardToGetDetail")){//直接刷卡，然后获取刷卡返回的明文信息
			String[] str = FunctionParser.parseArgs(function.getMethod());
			WebBridge.getInstance().startSwipeCard(str[0], activity, webView, function, true);
		}else if(function.getMethod().contains("navToWebview")){//打开网页视图
		
			String[] str = FunctionParser.parseArgs(function.getMethod());
			// Needs two arguments, both passed to openHelpPage.
			WebBridge.getInstance().openHelpPage(str[0], str[1], activity);
		}else if(function.getMethod().contains("navToOpenAccountOfRRSJ")){//开通聚合支付
			WebBridge.getInstance().openSetCardActivity(activity);
		}else if(function.getMethod().contains("navToRealname")){//身份认证
			WebBridge.getInstance().checkBizAppPermission(activity, webView, function);
		}else if(function.getMethod().contains("getPictureUrl")){//拍照
			String[] str = FunctionParser.parseArgs(function.getMethod());
			WebBridge.getInstance().choosePhotoByType(activity, str[0]);
		}else if(function.getMethod().contains("umengEvent")){//统计数据
			String[] json = FunctionParser.parseArgs(function.getMethod());
			// The second argument is optional; an empty string replaces it when absent.
			if (json.length > 1) {
				WebBridge.getInstance().trackEvent(activity, json[0], json[1]);
			}else{
				WebBridge.getInstance().trackEvent(activity, json[0], "");
			}
			
		}else if(function.getMethod().contains("getSoundState")){//获取声音状态
			// Answers at once: the state value is turned into a string and sent straight to the
			// page callback.
			WebBridge.getInstance().invokeJsWithEncodedData(webView, ""+WebBridge.getInstance().getAudioManagerState(), function.getCallbackId());
		}else if(function.getMethod().contains("encryptInputDialog")){
			String[] str = FunctionParser.parseArgs(function.getMethod());
			WebBridge.getInstance().startEncryptInput(str[0], activity, webView, function);
		}else if(function.getMethod().contains("getLatandLongAndCity")){//定位城市（经纬度）
			// Must be tested before getLatandLong, which it contains. It sends the fixed type "2",
			// while the next branch calls requestLocationRetry with "0".
			WebBridge.getInstance().handleLocationRequest("2", webView, function, activity, mHandler, false);
		}else if(function.getMethod().contains("getLatandLong")){//定位（城市和经纬度）
			WebBridge.getInstance().requestLocationRetry("0",webView,function,activity,mHandler,false);
		} else {
			// Any unmatched method ends here. The raw method string, a null argument, the callback
			// id and the ICallbackWebView are passed on.
			WebBridge.getInstance().showUpdateAppHint(activity, webView,
					function.getMethod(), null, function.getCallbackId(),callback);
		}
	}
}
