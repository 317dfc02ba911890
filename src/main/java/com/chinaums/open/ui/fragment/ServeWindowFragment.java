/*
 * Shows the icon packs of the public category in a list and opens the business pack behind a
 * tapped icon. initFragment builds the views and adapter first, then fills the list from the
 * manager's history icons and, when MposHelper is enabled, starts asynchronous preparation.
 * refreshData later reloads the current icons and updates push tags. A tap opens its pack only
 * when the user is logged in; otherwise the position is kept and onResume opens it once login
 * status and a stored certificate are present. isLoadingBiz blocks further opens from the start of
 * one load until two seconds after it finishes, or at once on failure.
 */
package com.chinaums.open.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.chinaums.mpos.MposHelper;
import com.chinaums.open.push.PushTagManager;
import com.chinaums.open.ui.BizSearchActivity;
import com.chinaums.open.ui.adapter.OpenAppAdapter;
import com.chinaums.open.ui.util.DialogUtil;
import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.opensdk.download.model.BizPack;
import com.chinaums.opensdk.download.model.CategoryListPack;
import com.chinaums.opensdk.download.model.IconPack;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.opensdk.util.BizCommonFun;
import com.chinaums.opensdk.util.UmsLog;
import com.chinaums.opensdk.util.StringUtils;
import com.lanberix.chinaums.R;
import com.lanberix.chinaums.home.ActivityHome;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.manager.DatabaseUtil;
import com.welbera.chinaums.common.util.Common;

import java.util.ArrayList;
import java.util.List;

public class ServeWindowFragment extends OpenBaseFragment
{
    /**
     * 公共分类号，写死常量，不可更改。
     */
    public static final String CATEGORY_PUBLIC = "CATEGORY_PUBLIC"; 

    /*
     * 输入框长按后点击搜索按钮的布局
     */
    private LinearLayout mSearchBtnLayout;
    /*
     * 长按点击背景区域的布局
     */
    private LinearLayout mSearchBgLayout;

    /**
     * Created in initView. getAndRefreshUI, the item click handler and onResume all read it, so
     * initView must run before any of them.
     */
    OpenAppAdapter<IconPack> mAdapter;

    /**
     * List position of an item tapped while logged out, or -1 when nothing is pending.
     */
    int selectedItem = -1;

    /*
     * 正在加载业务包中，防止连点
     */
    boolean isLoadingBiz = false;
    private ListView openAppListView;
    
    private LinearLayout appLayout;
    /**
     * appLayout and bizEmptyTv are shown in turn, so exactly one of them is visible after each
     * refresh.
     */
    private TextView bizEmptyTv; 
    
    /**
     * Only switches visibility; the adapter keeps whatever items it had, and they are just hidden.
     */
    private void displayBlankUI() {
        bizEmptyTv.setVisibility(View.VISIBLE);
        appLayout.setVisibility(View.GONE);
    }
    
    /**
     * Uses the manager's history icon packs when isHisotry is true and the current ones otherwise.
     * A missing public category, a null list or an empty list each end in the blank view.
     */
    private void getAndRefreshUI(boolean isHisotry)
    {
        List<IconPack> list;

        // 围绕公共分类号和渠道号，获取图标
        DynamicResourceManager manager = DynamicResourceManager.getInstance();
        CategoryListPack.Category category = manager
                .getCategoryByCusCode(CATEGORY_PUBLIC);

        if (category == null)
        {
            displayBlankUI();
        }
        else
        {
        	list = new ArrayList<IconPack>();
        	
            if (isHisotry) {
            	list = manager.getHistoryIconPackByCategory(category.getCategoryCode());
            } else {
            	list = manager.getIconPackByCategory(category.getCategoryCode());
            }

            if (list == null || list.isEmpty())
            {
                displayBlankUI();
            }
            else
            { 
                mAdapter.update(list);
                bizEmptyTv.setVisibility(View.GONE);
                appLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Exceptions from loading are caught here, logged and shown as a toast, so initFragment still
     * completes; the views stay as they were when the failure happened.
     */
    private void iniData()
    {
        try
        {
            getAndRefreshUI(true);

            // 此时已经加载过图标资源，下载业务包资源
            if (MposHelper.isEnabled())
            {
                DynamicResourceManager.getInstance().asynPrepare();
            }
        }
        catch (Exception e)
        {
            UmsLog.e("", e);
            DialogUtil.showToast(mActivity, "业务载入失败");
        }
    }

    private void initView()
    {
        mSearchBtnLayout = (LinearLayout) mRootView
                .findViewById(R.id.search_btn_layout);
        mSearchBtnLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(mActivity,
                        BizSearchActivity.class);
                mActivity.startActivity(intent);
            }
        });

        mSearchBgLayout = (LinearLayout) mRootView
                .findViewById(R.id.search_bg_layout);
        // The search background is sized to 6.5% of the screen height, truncated to int: a
        // 1920-pixel screen gives (int) 124.8 = 124 pixels.
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (dm.heightPixels * 0.065));
        mSearchBgLayout.setLayoutParams(layoutParams);

        // 初始化列表
        openAppListView = (ListView) mRootView
                .findViewById(R.id.app_list);
        mAdapter = new OpenAppAdapter<IconPack>(mActivity,
                new ArrayList<IconPack>());
        openAppListView.setAdapter(mAdapter);
        openAppListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id)
            {
                // 未登录时记下所选项，登录后在onResume中打开
                selectedItem = position;
                // selectedItem is set before the login check so onResume can open the item after
                // login; it goes back to -1 once the item is opened here.
                if (isLogin())
                {
                    prepareNOpenBizPack(mAdapter.getItem(position));
                    selectedItem = -1;
                }
            }
        });
        
        appLayout = (LinearLayout) mRootView
                .findViewById(R.id.app_layout);
        bizEmptyTv = (TextView) mRootView.findViewById(R.id.biz_empty_tv);
    }
    
    /**
     * While auto-login runs, this shows a tip and returns false without checking login. Otherwise
     * the result is that of Common.checkLogin with false as its second argument.
     */
    final boolean isLogin()
    {
        boolean result = false;
        if(ActivityHome.isAutoLogining) // 自动登录中，此时点击业务，直接提示
        {
        	DialogUtil.showToast(mActivity, R.string.is_auto_loginingtip);
        }
        else
        {
            if(Common.checkLogin(mActivity, false))
            {
                result = true;
            }
        }
        return result;
    }

    @Override
    public int inflateViewGroupId()
    {
        return R.layout.open_servewindow_fragment;
    }

    @Override
    public void initFragment()
    {
        initView();
        iniData();
    }

    @Override
    public boolean onBackPressed()
    {
        return false;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The pending item opens only when login status is set and a non-empty certificate is
        // stored for the current SSID and IMSI. The stored position is read from the adapter as it
        // is at that moment.
        if (selectedItem != -1
                && UserInfo.getLoginStatus()
                &&
                !StringUtils.isEmpty(DatabaseUtil.queryCerBySsid(mActivity, UserInfo.SSID,UserInfo.getImsiStr(mActivity)))
                )
        {
            prepareNOpenBizPack(mAdapter.getItem(selectedItem));
            selectedItem = -1;
        }
    }

    /**
     * 获取、下载、打开业务包。
     * 
     * @param iconPack
     */
    public void prepareNOpenBizPack(BasePack iconPack)
    {
        // Check and set happen under the lock, so two quick taps cannot both start a load.
        synchronized (this)
        {
            if (isLoadingBiz)
            {
                return;
            }

            isLoadingBiz = true;
        }

        try
        {
            BizPack bizPack = DynamicResourceManager.getInstance().getBiz(
                    iconPack.getCode());
            BizCommonFun bizCommonFun = new BizCommonFun(mActivity, bizPack,
            									null, new BizCommonFun.BizCommonCallback()
                                        {
                                            @Override
                                            public void onFinish()
                                            {
                                                /* 2秒后才允许再次点击 */
                                                new Handler().postDelayed(new Runnable()
                                                {
                                                    @Override
                                                    public void run()
                                                    {
                                                        isLoadingBiz = false;
                                                    }
                                                }, 2000);
                                                
                                            }
                                        });

            bizCommonFun.prepareNOpenPack();
        }
        catch (Exception e)
        {
            UmsLog.e("", e);
            // On any failure the flag is cleared at once, so the user can tap again without the
            // two-second wait.
            isLoadingBiz = false;
        }
    }

	@Override
	protected void refreshData() {
		// Unlike initial loading, this reads the current icon packs rather than history, then
		// updates push tags.
		getAndRefreshUI(false);
		PushTagManager.setTags(mActivity);
	}
}
