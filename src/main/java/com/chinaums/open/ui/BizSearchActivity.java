/*
 * Search screen that filters the icon packs of the public category by the typed text, matching
 * either the lowercased name or its spelling from CharacterParser. Every text change runs
 * matchList, which refills the adapter and switches the empty message and divider lines. A tapped
 * result opens at once when the user is logged in. Otherwise its position waits in selectedItem,
 * and onResume opens it once login status and a stored credential are both present. isLoadingBiz
 * stops overlapping open requests until BizCommonFun reports that it has finished.
 */
package com.chinaums.open.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.chinaums.open.ui.adapter.OpenAppAdapter;
import com.chinaums.open.ui.util.DialogUtil;
import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.opensdk.download.model.BizPack;
import com.chinaums.opensdk.download.model.CategoryListPack;
import com.chinaums.opensdk.download.model.IconPack;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.opensdk.util.BizCommonFun;
import com.chinaums.opensdk.util.CharacterParser;
import com.chinaums.opensdk.util.UmsLog;
import com.chinaums.opensdk.util.StringUtils;
import com.lanberix.chinaums.R;
import com.lanberix.chinaums.home.ActivityHome;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.manager.DatabaseUtil;
import com.welbera.chinaums.common.ui.MyApplication;
import com.welbera.chinaums.common.util.Common;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BizSearchActivity extends OpenBaseActivity {

    /**
     * Main-thread handler, used only for the delayed soft-keyboard toggle.
     */
    private Handler mHandler = new Handler();

    // 搜索框
    EditText searchEt;

    private Button cancelBtn;

    ImageView clearTextIv;

    private TextView searchEmptyTv;

    private ListView openAppListView;

    OpenAppAdapter<IconPack> mAdapter;

    LinearLayout topLine;

    LinearLayout bottomLine;

    /**
     * Position tapped while not logged in, or -1 when nothing is pending; onResume reads it.
     */
    int selectedItem = -1;

    /**
     * Packs searched by matchList. initData sets it once and falls back to an empty list on a
     * missing category or any exception, so it is never null afterwards.
     */
    List<IconPack> bizList;

    private void findViews() {
        searchEt = (EditText) findViewById(R.id.et_search);
        cancelBtn = (Button) findViewById(R.id.btn_cancel);
        clearTextIv = (ImageView) findViewById(R.id.iv_delete_text);
        searchEmptyTv = (TextView) findViewById(R.id.search_empty_tv);
    }

    private void initData() {
        try {
            // If this lookup or the history query fails, the screen still works, but every query
            // ends in the search-empty message.
            final CategoryListPack.Category category = DynamicResourceManager.getInstance().getCategoryByCusCode("CATEGORY_PUBLIC");
            if (category != null) {
                bizList = DynamicResourceManager.getInstance().getHistoryIconPackByCategory(
                        category.getCategoryCode());
            } else {
                bizList = new ArrayList<>();
            }
        } catch (Exception e) {
            UmsLog.e("", e);
            bizList = new ArrayList<>();
        }
    }

    private void initViews() {
        final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Half a second after setup this toggles the soft keyboard, showing it if it is hidden.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 500);

        // 直接绑定EditText和TextWatcher的事件
        searchEt.addTextChangedListener(serachTextWater);
        // 给取消按钮设置点击事件
        cancelBtn.setOnClickListener(cancelListener);
        clearTextIv.setOnClickListener(clearTextListener);

        openAppListView = (ListView) findViewById(R.id.app_list);
        // The adapter starts empty; only matchList fills it.
        mAdapter = new OpenAppAdapter<IconPack>(this, new ArrayList<IconPack>());
        openAppListView.setAdapter(mAdapter);
        openAppListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is stored before the login check. When isLogin returns false it
                // stays set for onResume; it goes back to -1 only after an open request has been
                // made here.
                selectedItem = position;
                if (isLogin()) {
                    prepareNOpenBizPack(mAdapter.getItem(position));
                    selectedItem = -1;
                }
            }
        });

        topLine = (LinearLayout) findViewById(R.id.open_search_topline);
        bottomLine = (LinearLayout) findViewById(R.id.open_search_bottomline);
    }

    /**
     * Returns false with a toast while auto-login is running; otherwise the answer comes from
     * Common.checkLogin.
     */
    final boolean isLogin() {
        boolean llg = false;
        if (ActivityHome.isAutoLogining) {
            DialogUtil.showToast(this, R.string.is_auto_loginingtip);
        } else {
            llg = Common.checkLogin(this, false);
        }

        return llg;
    }

    // 搜索内容
    private TextWatcher serachTextWater = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Filtering runs on every change, including the change to empty text, where matchList
            // shows the keyword hint.
            matchList(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after onTextChanged. The empty branch of matchList leaves the divider lines
            // alone, so they are hidden here instead.
            if (StringUtils.isEmpty(s.toString())) {
                clearTextIv.setVisibility(View.GONE);
                topLine.setVisibility(View.GONE);
                bottomLine.setVisibility(View.GONE);
            } else
                clearTextIv.setVisibility(View.VISIBLE);
        }

    };

    // 取消搜索
    private View.OnClickListener cancelListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    // 清除搜索条件
    private View.OnClickListener clearTextListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Setting empty text fires the watcher, which empties the list and shows the input
            // hint.
            searchEt.setText("");
        }

    }; 

    // 判断用户输入的内容是否与列表中的内容匹配
    final void matchList(String content) {
        // Each branch hands this fresh list to the adapter, so earlier results never linger.
        List<IconPack> list = new ArrayList<IconPack>();
        if (StringUtils.isEmpty(content)) {
            searchEmptyTv.setVisibility(View.VISIBLE);
            mAdapter.update(list);
            searchEmptyTv.setText(getString(R.string.keyword_input_hint));
            return;
        } else {
            for (IconPack biz : bizList) {
                // The name is lowercased, but the direct test compares it with the query as typed;
                // only the spelling test lowercases the query. For example, "water bill" contains
                // "bill" and matches, while "Bill" must match through the spelling test instead.
                String app = biz.getName().toLowerCase(Locale.US);
                if (app.contains(content.toString())
                        || CharacterParser.getInstance().getSelling(app).contains(content.toString().toLowerCase(Locale.US))) {
                    list.add(biz);
                }
            }

            // Dividers appear only around a non-empty result list.
            if (!list.isEmpty()) {
                searchEmptyTv.setVisibility(View.GONE);
                mAdapter.update(list);
                topLine.setVisibility(View.VISIBLE);
                bottomLine.setVisibility(View.VISIBLE);
            } else {
                searchEmptyTv.setVisibility(View.VISIBLE);
                topLine.setVisibility(View.GONE);
                bottomLine.setVisibility(View.GONE);
                mAdapter.update(list);
                searchEmptyTv.setText(getString(R.string.search_empty));
            }
        }
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because a window feature cannot be requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_biz_search);
        // Registers this screen with the application's activity list.
        MyApplication.getInstance(this).addActivity(this);

        // Data first, then views. initViews binds listeners to the views found by findViews, and
        // typing needs bizList to be set.
        initData();
        findViews();
        initViews();
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Nothing is waiting from an earlier tap that required login.
        if(selectedItem == -1) {
            return;
        }


        // Both a login status and a non-empty stored credential for the current SSID and IMSI are
        // required; otherwise the pending tap stays for a later resume.
        if (!UserInfo.getLoginStatus() || StringUtils.isEmpty(DatabaseUtil.queryCerBySsid(this, UserInfo.SSID, UserInfo.getImsiStr(this)))) {
            return;
        }

        //登录后自动执行一次
        prepareNOpenBizPack(mAdapter.getItem(selectedItem));
        // Cleared so the pending pack opens only once.
        selectedItem = -1;
    }

    /**
     * True from the start of prepareNOpenBizPack until onFinish runs or preparation throws.
     */
    boolean isLoadingBiz = false;

    public void prepareNOpenBizPack(BasePack biz) {
        // Ignore further taps while a pack is being prepared. The flag is cleared by the
        // onFinish callback, or when preparing throws.
        if (isLoadingBiz) {
            return;
        }
        isLoadingBiz = true;
        try {

            // The full pack is looked up by the code of the tapped entry. BizCommonFun then
            // prepares and opens it and reports back through onFinish.
            BizPack bizPack = DynamicResourceManager.getInstance().getBiz(biz.getCode());
            BizCommonFun bizFun = new BizCommonFun(this, bizPack, null, new BizCommonFun.BizCommonCallback() {
                @Override
                public void onFinish() {
                    isLoadingBiz = false;
                }
            });
            bizFun.prepareNOpenPack();
        } catch (Exception e) {
            // Clearing the flag on failure keeps later taps from being ignored forever.
            UmsLog.e("", e);
            isLoadingBiz = false;
        }
    }
}
