/*
 * Shows the signed-in user's account page: the masked name and phone, the identity state, the
 * balance and counts of bank cards, ERP cards and coupons, plus rows that open other screens.
 * onCreate inflates the layout and then binds views and listeners, in that order. Each onResume
 * checks auto-login and login state, then calls initData, which fills the labels from the static
 * UserInfo values and starts five requests whose callbacks overwrite those labels. Failed balance
 * and count requests fall back to zero text, while a failed profile refresh shows a toast. Every
 * click goes to the single onClick, which matches the clicked view against the stored fields.
 */
package com.lanberix.chinaums;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanberix.chinaums.home.ActivityHome;
import com.welbera.chinaums.common.callback.INetCallback;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.task.NetTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.ui.ComBizAppManager;
import com.welbera.chinaums.common.ui.ComBizAppPermission;
import com.welbera.chinaums.common.ui.IBizAppPermissionCallback;
import com.welbera.chinaums.common.ui.MyApplication;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.ActivityLogin;
import com.welbera.chinaums.user.ActivityNotificationManage;
import com.welbera.chinaums.user.ActivityOrderManage;
import com.welbera.chinaums.user.SystemBarTintManager;
import com.welbera.chinaums.user.YuanqukaHomeActivity;
import com.welbera.chinaums.user.manager.UserInfoUpdateManager;
import com.welbera.chinaums.user.manager.UserResponseParser;
import com.welbera.chinaums.user.request.ErpBindedCardListRequest;
import com.welbera.chinaums.user.request.RequestCouponList;
import com.welbera.chinaums.user.request.RequestQmhSearchBindCard;
import com.welbera.chinaums.user.request.RequestVABalance;
import com.welbera.chinaums.user.response.ResponseVABalance;
import com.welbera.chinaums.user.response.ResponseVAQueryCard;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名称: ActivityMyAccount
 */
public class ActivityMyAccount extends BasicActivity implements View.OnClickListener {
    /**
     * Row containers bound in initView; onClick identifies each one by reference, so each field
     * must hold the same object that was registered in initListener.
     */
    private View transactionDetailContainer;
    private View myAccountContainer;
    private View myBalanceContainer;
    private View myInvestContainer;
    private View myBankcardsContainer;
    private View myErpcardsContainer;
    private View myCouponContainer;
    private View myIntegrationContainer;
    private View myInvitationContainer;
    private View myIssuesContainer;

    // 选项卡右上角，图标的点击事件
    private ImageView myNotifications;
    private ImageView settings;

    /**
     * Labels that initData and the request callbacks write to; they stay null until initView runs.
     */
    TextView tvName;
    TextView tvAccountState;
    TextView tvPhone;
    TextView amountMyBalance;           // 余额
    TextView countBankCards;            // 银行卡张数
    TextView countErpCards;             // 缘趣卡张数
    TextView countMyCoupon;             // 优惠券张数

    /**
     * Scratch buffer shared by formatName and formatPhoneNumber; each method clears it first and
     * returns a String copy, so one call's result is not changed by the next call.
     */
    private StringBuffer buffer = new StringBuffer();
    /**
     * Masks every character except the last, e.g. "ABC" becomes "**C"; a one-character name is
     * returned unchanged and an empty string gives "".
     */
    final String formatName(String n) {
        char[] nameChar = n.toCharArray();
        buffer.setLength(0);    // 清除内容
        for (int j = 0; j < nameChar.length; j++) {
            if (j == nameChar.length - 1) {
                buffer.append(nameChar[j]);
            } else {
                buffer.append("*");
            }
        }
        return buffer.toString();
    }

    /**
     * 处理电话，隐藏第4到第7位
     * 例: 136****1234
     */
    final String formatPhoneNumber(String phoneNumber) {
        char[] phoneChar = phoneNumber.toCharArray();
        buffer.setLength(0);
        // Indexes 3 to 6 become '*', so an 11-digit "13612345678" gives "136****5678", while a
        // shorter "12345" gives "123**" and anything of three characters or fewer is returned
        // unchanged.
        for (int i = 0; i < phoneChar.length; i++) {
            if (i > 2 && i < 7) {

                buffer.append("*");
            } else {
                buffer.append(phoneChar[i]);
            }
        }
        return buffer.toString();
    }

    /**
     * Runs on every resume after a successful login check, so the labels are refilled from cached
     * values before the network results arrive.
     */
    private void initData() {
        // 首先处理姓名和电话
        if (!TextUtils.isEmpty(UserInfo.REALNAME)) {
            String name = formatName(UserInfo.REALNAME);
            tvName.setText(name);
        } else {
            // An empty name clears the label, so text left from an earlier user does not stay on
            // screen.
            tvName.setText("");
        }

        if (!TextUtils.isEmpty(UserInfo.MOBILE)) {
            String phoneNumber = formatPhoneNumber(UserInfo.MOBILE);
            tvPhone.setText(phoneNumber);
        } else {
            tvPhone.setText("");
        }

        // 首先查看是否有身份认真信息
        if (!TextUtils.isEmpty(UserInfo.IDENTITYVALIDSTAT)) {
            // "03" is the only status that gives the verified text; a missing status and every
            // other value show the unverified text.
            if ("03".equals(UserInfo.IDENTITYVALIDSTAT)) {
                tvAccountState.setText("已实名认证");
            } else {
                tvAccountState.setText("未实名认证");
            }
        } else {
            tvAccountState.setText("未实名认证");
        }
        // 拉起网络请求
        modifyUserInfo();   // 用户信息
        modifyUserBalance();// 用户余额
        modifyBankCards();  // 用户银行卡张数
        modifyErpCards();   // 缘趣卡张数
        modifyCoupon();     // 优惠券张数
    }


    /**
     * Sends every clickable view to onClick; it must run after initView, or the fields are still
     * null and setOnClickListener throws.
     */
    private void initListener() {
        transactionDetailContainer.setOnClickListener(this);
        myAccountContainer.setOnClickListener(this);
        myBalanceContainer.setOnClickListener(this);
        myInvestContainer.setOnClickListener(this);
        myBankcardsContainer.setOnClickListener(this);
        myErpcardsContainer.setOnClickListener(this);
        myCouponContainer.setOnClickListener(this);
        myIntegrationContainer.setOnClickListener(this);
        myInvitationContainer.setOnClickListener(this);
        myIssuesContainer.setOnClickListener(this);

        myNotifications.setOnClickListener(this);
        settings.setOnClickListener(this);
    }

    /**
     * Needs setContentView to have run first, because findViewById searches the inflated layout.
     */
    private void initView() {
        transactionDetailContainer = findViewById(R.id.transaction_detail_container);
        myAccountContainer = findViewById(R.id.my_account_container);
        myBalanceContainer = findViewById(R.id.my_balance_container);
        myInvestContainer = findViewById(R.id.my_invest_container);
        myBankcardsContainer = findViewById(R.id.my_bank_cards_container);
        myErpcardsContainer = findViewById(R.id.my_erp_cards_container);
        myCouponContainer = findViewById(R.id.my_coupon_container);
        myIntegrationContainer = findViewById(R.id.my_integration_container);
        myInvitationContainer = findViewById(R.id.my_invitation_container);
        myIssuesContainer = findViewById(R.id.my_issues_container);

        myNotifications = (ImageView) findViewById(R.id.iv_notifications);
        settings = (ImageView) findViewById(R.id.iv_settings);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvAccountState = (TextView) findViewById(R.id.tv_account_state);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        amountMyBalance = (TextView) findViewById(R.id.amount_my_balance); // 余额
        countBankCards = (TextView) findViewById(R.id.count_bank_cards);    // 银行卡张数
        countErpCards = (TextView) findViewById(R.id.count_erp_cards);      // 缘趣卡张数
        countMyCoupon = (TextView) findViewById(R.id.count_my_coupon);      // 优惠券张数
    }

    /**
     * 修改用户绑定的银行卡的张数
     * 调用【查询绑卡列表】接口
     */
    private void modifyBankCards() {
        // The customer is identified by UserInfo.USER_NAME; bizType and cardType are fixed values
        // passed as they are.
        RequestQmhSearchBindCard rqmhbc = new RequestQmhSearchBindCard();
        rqmhbc.customerId = UserInfo.USER_NAME;
        rqmhbc.bizType = "A1";
        rqmhbc.cardType = "2";
        new NetTask(this, new INetCallback() {
            @Override
            public void handleError(String errCode, String msg) {
                // 错误默认设置为0
                countBankCards.setText("0张");
            }

            @Override
            public void handleSuccess(String json) {
                ResponseVAQueryCard cardResponse = new ResponseVAQueryCard();
                cardResponse.paramVaLocalJson(json);
                // A null or "0" itemCount shows "0张"; any other string, even a non-numeric one, is
                // shown as received with the suffix added.
                if (cardResponse.itemCount == null || "0".equals(cardResponse.itemCount)) {
                    countBankCards.setText("0张");
                } else {
                    countBankCards.setText(cardResponse.itemCount + "张");
                }
            }
        }).execute(rqmhbc);
    }

    /**
     * 用来查看用户有几张优惠券， 拉起【查询优惠券】的接口
     */
    private void modifyCoupon() {
        // The request is sent with no fields set here.
        RequestCouponList rCouponList = new RequestCouponList();

        new NetTask(this, new INetCallback() {
            @Override
            public void handleError(String errCode, String msg) {
                // 错误，将可使用的优惠券的张数设置为0
                countMyCoupon.setText("0张");
            }

            @Override
            public void handleSuccess(String json) {
                // The parser's result is trusted as the count; zero or any negative value shows
                // "0张".
                int count = UserResponseParser.countAvailableCoupons(json);
                if (count > 0) {
                    countMyCoupon.setText(count + "张");
                } else {
                    countMyCoupon.setText("0张");
                }
            }
        }).execute(rCouponList);
    }

    /**
     * 处理用户有几张缘趣卡，使用【查询绑卡列表】接口
     */
    private void modifyErpCards() {
        // The text 张 is appended to the count, matching the other count labels.
        ErpBindedCardListRequest cardListReq = new ErpBindedCardListRequest();
        // 请求缘趣卡绑卡列表
        new NetTask(this, new INetCallback() {
            @Override
            public void handleError(String errCode, String msg) {
                countErpCards.setText("0张");
            }

            @Override
            public void handleSuccess(String json) {
                try {
                    JSONObject jb = new JSONObject(json);
                    // getString throws JSONException when a key is missing, which the first catch
                    // turns into "0张".
                    String errCode= jb.getString("errCode");
                    // itemCount is parsed before errCode is checked, so a non-numeric count
                    // reaches the NumberFormatException catch even when errCode is not "0000".
                    int itemCount = Integer.parseInt(jb.getString("itemCount"));
                    // The label is only updated for errCode "0000"; for any other code it keeps
                    // its current text.
                    if(errCode.equals("0000")){
                        if(itemCount>0){
                            countErpCards.setText(itemCount + "张");
                        }else{
                            countErpCards.setText("0张");
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    countErpCards.setText("0张");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    countErpCards.setText("0张");
                }
            }
        }).execute(cardListReq);
    }

    /**
     * 查询用户的可用余额，拉起【虚拟账号查询余额】接口
     */
    private void modifyUserBalance() {
        // The account is picked by UserInfo.USER_NAME and UserInfo.ACCOUNTNO, with acctType fixed
        // at "101".
        RequestVABalance vab = new RequestVABalance();
        vab.userCode = UserInfo.USER_NAME;
        vab.acctCode = UserInfo.ACCOUNTNO;
        vab.acctType = "101";
        new NetTask(this, new INetCallback() {
            @Override
            public void handleError(String errCode, String msg) {
                // 我的余额，请求失败，默认显示为 0.00 元
                amountMyBalance.setText("0.00元");

            }

            @Override
            public void handleSuccess(String json) {
                // This local vab hides the request of the same name in the enclosing method.
                ResponseVABalance vab = new ResponseVABalance();
                vab.paramJson(json);
                // Both a non-"0000" errCode and a formatted balance of exactly "0.00" show
                // "0.00元"; only a success with another formatted value shows the amount.
                if (!vab.errCode.equals("0000") || "0.00".equals(Common.moneyTran(vab.acctBalance, 1))) {
                    amountMyBalance.setText("0.00元");
                } else {
                    amountMyBalance.setText(Common.moneyTran(vab.acctBalance, 1) + "元");

                }
            }
        }).execute(vab);
    }


    /**
     * 发送更新个人信息的请求
     */
    private void modifyUserInfo() {
        // The same INetCallback interface as the NetTask calls is used, but the request is made
        // through UserInfoUpdateManager with mContext.
        UserInfoUpdateManager.updateUserInfo(mContext,
                UserInfo.USER_NAME,
                new INetCallback() {
                    @Override
                    public void handleError(String errCode, String msg) {
                        // Unlike the count requests, a failure here leaves the labels as initData
                        // set them and only shows the server message.
                        showToast(msg);
                    }

                    @Override
                    public void handleSuccess(String json) {
                        // The success path rereads the static UserInfo fields rather than parsing
                        // json, so the labels show whatever those fields hold after the update.
                        if (!TextUtils.isEmpty(UserInfo.MOBILE)) {
                            tvPhone.setText(formatPhoneNumber(UserInfo.MOBILE));
                        }
                        if (!TextUtils.isEmpty(UserInfo.REALNAME)) {
                            tvName.setText(formatName(UserInfo.REALNAME));
                        }

                        // Only the verified case is written here; another status leaves the text
                        // that initData set.
                        if ("03".equals(UserInfo.IDENTITYVALIDSTAT)) {
                            tvAccountState.setText("已实名认证");
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Status bar tinting is turned off before the layout is set, and the inherited isNeedTint
        // flag is cleared as well.
        super.onCreate(savedInstanceState);

        // 关闭状态栏着色
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(false);
        isNeedTint = false;

        // The order matters: the layout must exist before initView, and the views must be bound
        // before initListener.
        setContentView(R.layout.acitvity_new_account_manager);
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 判断是否在自动登录
        if (ActivityHome.isAutoLogining) {
            // While an automatic login is running, the page shows a notice and returns home
            // without loading any data.
            showToast(getResources().getString(R.string.is_auto_logining));
            backToHomeActivity();
            return;
        }
        // 重置exittime
        MyApplication.getInstance(getApplicationContext()).setExitTime(0);
        // 检查登录
        if (Common.checkLogin(this, true)) {
            // The second argument to checkLogin is passed only on this path; when it fails, no
            // data is loaded and the login route below is taken.
            initData();
        } else {
            // 进入登录详情界面
            Intent intent = new Intent();
            // The intent carries tab id 3 and is handed to ActivityLogin together with ContentTab,
            // so the skip target is chosen there.
            intent.putExtra("currentTabId", 3);
            ActivityLogin.sendActivitySkipData(intent, ContentTab.class);
        }
    }


    /**
     * 事件监听
     */
    @Override
    public void onClick(View v) {
        // Views are compared by identity; a view that matches no branch is ignored.
        if (v == transactionDetailContainer) {
            // 交易详情（订单管理）
            startActivity(new Intent(this, ActivityOrderManage.class));
        } else if (v == myAccountContainer) {
            // 我的账户（账户管理）
            startActivity(new Intent(this, AccountInfoPage.class));
        } else if (v == myBalanceContainer) {
            // 我的余额
            startActivity(new Intent(this, ActivityMyBalance.class));

        } else if (v == myInvestContainer) {
            // 我的理财
            ComBizAppManager.skipToBizApp(mContext, "BIZ-LOCAL-RRSJ");
        } else if (v == myBankcardsContainer) {
            // 银行卡
            if(!Common.checkLogin(this)){
                return;
            }
            // Reached only when Common.checkLogin(this) returns true; otherwise the click does
            // nothing more here.
            startActivity(new Intent(this, ActivityMyCard.class));
        } else if (v == myErpcardsContainer) {
            // 缘趣卡
            ComBizAppPermission.skipToCheckPermission(mContext, "2", new IBizAppPermissionCallback() {
                // Cancelling the permission check leaves the user on this page.
                @Override
                public void handleCancel() {

                }

                @Override
                public void handleSuccess() {
                    // The outer instance is named explicitly because this runs inside the
                    // anonymous callback.
                    startActivity(new Intent(ActivityMyAccount.this, YuanqukaHomeActivity.class));
                }
            });

        } else if (v == myCouponContainer) {
            // 我的优惠劵
            ComBizAppManager.skipToBizApp(mContext, "BIZ-NATIONAL-COUPON");
        } else if (v == myIntegrationContainer) {
            // 我的积分
            ComBizAppManager.skipToBizApp(mContext, "BIZ-NATIONAL-INTEGRAL");
        } else if (v == myInvitationContainer) {
            // 我的邀请
            ComBizAppManager.skipToBizApp(mContext, "BIZ-NATIONAL-SHOUTUDI");
        } else if (v == myIssuesContainer) {
            // 我的疑问
            ComBizAppManager.skipToBizApp(mContext, "BIZ-LOCAL-ADVICE-3.3.0");
        } else if (v == myNotifications) {
            // 通知
            Common.onEvent(mContext, "wd_tongzhi_launch", null);
            // For notifications and settings, an event is logged through Common.onEvent before the
            // screen opens.
            startActivity(new Intent(this, ActivityNotificationManage.class));
        } else if (v == settings) {
            // 设置
            Common.onEvent(mContext, "wd_shezhi_launch", null);
            startActivity(new Intent(this, ActivitySettings.class));
        }
    }
}
