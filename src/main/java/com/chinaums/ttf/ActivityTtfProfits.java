/*
 * Shows one of five fund views picked by the PAGE_TYPE extra: cash-in records, cash-out records,
 * daily profits, the seven-day rate or the per-ten-thousand profit. onCreate stores the intent's
 * summary values and calls initViews. initViews sets the header and starts the first InfoTask with
 * the callback for that view. Cash-in and cash-out records are paged: the load methods use
 * totalPages and currentPage to ask for the next page, and footerAdded tracks whether the
 * load-more footer is attached. Tapping the title, the arrow or the back button goes to one shared
 * listener, and toggleTypeList opens or closes a dropdown of five view types.
 */
package com.chinaums.ttf;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.welbera.listview.RefreshableListView;

import com.chinaums.ttf.adapter.CashInAdapter;
import com.chinaums.ttf.adapter.CashOutAdapter;
import com.chinaums.ttf.adapter.ProfitPerTenThousandAdapter;
import com.chinaums.ttf.adapter.ProfitsAdapter;
import com.chinaums.ttf.adapter.SevenDayRateAdapter;
import com.chinaums.ttf.request.CashInRecordRequest;
import com.chinaums.ttf.request.CashOutRecordRequest;
import com.chinaums.ttf.request.ProfitRateRequest;
import com.chinaums.ttf.request.ProfitsRequest;
import com.chinaums.ttf.response.ResponseTtfCashInsItem;
import com.chinaums.ttf.response.ResponseTtfCashOutsItem;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;

import java.util.ArrayList;
import java.util.List;

public class ActivityTtfProfits extends BasicActivity
{
    /**
     * This holds the same object as this; it is assigned in onCreate and passed to the list
     * adapters.
     */
    BasicActivity activity;
    private FrameLayout titleBar;
    private TextView profitText;
    private ImageView arrowImage;
    View dialogBackground;
    ListView typeListView;
    RefreshableListView listView;
    /**
     * pageType picks the view: 0 cash-ins, 2 daily profits, 3 seven-day rate, 4 per-ten-thousand
     * profit, and 1 or any other value cash-outs. totalPages and currentPage drive the record
     * paging and are both zero after resetPaging.
     */
    int pageType, totalPages, currentPage = 0;
    View loadMoreView;
    ArrayList<ResponseTtfCashInsItem> cashInItems;
    ArrayList<ResponseTtfCashOutsItem> cashOutItems;
    
    CashInAdapter cashInAdapter;
    ProfitPerTenThousandAdapter profitAdapterD;
    SevenDayRateAdapter profitAdapterC;
    ProfitsAdapter profitAdapterB;
    CashOutAdapter cashOutAdapter;
    
    /**
     * These summary strings from the intent fill the header for the matching pageType, and each is
     * null when its extra is missing.
     */
    String totalProfit, totalFund, sevenDayYearRate, profitPerTenThousand;
    /**
     * This is true while the type dropdown is shown. toggleTypeList flips it and onBackPressed
     * checks it.
     */
    boolean typeListOpen = false;
    
    /**
     * The arrow image, the back button and the title text all share this one listener.
     */
    View.OnClickListener titleClickListener = new ProfitsTitleClickListener(this);
    
    // Adds the load-more footer while more pages remain, otherwise removes it
    static void updateLoadMoreFooter(ActivityTtfProfits profits, int current, int total)
    {
        // For example, current 1 and total 3 attach the footer once, and further calls leave it as
        // is. Current 3 and total 3 remove it and clear the flag.
        if (total > current)
        {
            if (!profits.footerAdded)
            {
                profits.listView.addFooterView(profits.loadMoreView);
                profits.footerAdded = true;
            }
        }
        else
        {
            profits.footerAdded = false;
            profits.listView.removeFooterView(profits.loadMoreView);
        }
    }
    
    void toggleTypeList()
    {
        // The flag is flipped before the animations start, so it already holds the target state.
        if (typeListOpen)
        {
            typeListOpen = false;
            // The list is hidden at once and the up_out animation then runs on it.
            // HideAnimationListener, built with this activity, receives that animation's events.
            typeListView.setVisibility(View.GONE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.up_out);
            animation.setAnimationListener(new HideAnimationListener(this));
            typeListView.startAnimation(animation);
            Animation rotate = AnimationUtils.loadAnimation(this, R.anim.rotate_two);
            arrowImage.startAnimation(rotate);
        }
        else
        {
            typeListOpen = true;
            // The list is made visible before up_in starts so the entering animation can be seen.
            // The arrow gets the rotate_one animation here and rotate_two on close.
            typeListView.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.up_in);
            animation.setAnimationListener(new ShowAnimationListener(this));
            typeListView.startAnimation(animation);
            Animation rotate = AnimationUtils.loadAnimation(this, R.anim.rotate_one);
            arrowImage.startAnimation(rotate);
        }
    }
    
    @Override
    public void onBackPressed()
    {
        // When the dropdown is open, back closes it and stays on this screen. A second back press
        // then leaves.
        if (typeListOpen)
        {
            toggleTypeList();
        }
        else
            super.onBackPressed();
    }
    
    /**
     * Each callback below goes to the InfoTask for one request kind in initViews or the load
     * methods. The updater fields are likewise built with this activity at construction.
     */
    ICallBack dailyProfitCallback = new ProfitsListCallback(this);
    
    ICallBack sevenDayRateCallback = new ProfitDetailCallback(this);
    
    ICallBack profitPerTenThousandCallback = new ProfitRateCallback(this);
    
    ICallBack cashInPageCallback = new CashInsCallback(this);
    
    ICallBack cashOutPageCallback = new TtfProfitsResponseCallback(this);
    
    IUpdateData dailyProfitUpdate = new ProfitsUpdater(this);
    
    IUpdateData cashInPageUpdate = new CashInsUpdater(this);
    
    IUpdateData cashOutPageUpdate = new CashOutsUpdater(this);
    
    IUpdateData sevenDayRateUpdate = new ProfitRateDetailUpdater(this);
    
    IUpdateData profitPerTenThousandUpdate = new ProfitRateUpdater(this);
    
    /**
     * This clears the paging state and detaches the footer only when it is attached, so a fresh
     * first-page load starts from zero.
     */
    final void resetPaging()
    {
        totalPages = 0;
        currentPage = 0;
        if (footerAdded)
        {
            listView.removeFooterView(loadMoreView);
            footerAdded = false;
        }
    }
    
    /**
     * With lastLoad false, paging is reset and the request keeps its own default page number. With
     * lastLoad true, the next page is requested.
     */
    final void loadCashIns(boolean lastLoad)
    {
        if (!lastLoad)
            resetPaging();
        
        CashInRecordRequest request = new CashInRecordRequest();
        
        if (lastLoad)
        {
            // If all pages are loaded, nothing is sent. Right after a reset both counters are 0,
            // so a load-more before any response returns without a request. With currentPage 2 and
            // totalPages 5, page "3" is requested.
            if (totalPages == currentPage)
                return;
            request.currentPage = String.valueOf((currentPage + 1));
        }
        InfoTask task = new InfoTask(this, true, cashInPageCallback, true);
        task.execute(new IGetInfo[] { request });
    }
    
    /**
     * This follows the same paging rules as loadCashIns but uses the cash-out record request and
     * its callback.
     */
    final void loadCashOuts(boolean lastLoad)
    {
        if (!lastLoad)
            resetPaging();
        
        CashOutRecordRequest request = new CashOutRecordRequest();
        
        if (lastLoad)
        {
            if (totalPages == currentPage)
                return;
            request.currentPage = String.valueOf((currentPage + 1));
        }
        InfoTask task = new InfoTask(this, true, cashOutPageCallback, true);
        task.execute(new IGetInfo[] { request });
    }
    
    /**
     * This records whether loadMoreView is attached to listView, so that the footer is never added
     * twice.
     */
    boolean footerAdded = false;
    
    final void initViews()
    {
        titleBar = (FrameLayout) this.findViewById(R.id.ttf_fl_title);
        profitText = (TextView) this.findViewById(R.id.ttf_tv_profit_now);
        listView = (RefreshableListView) this.findViewById(R.id.ttf_profits_lv);
        listView.setEmptyView(this.findViewById(R.id.example_lv_list_empty));
        // The footer view is inflated once here and reused by updateLoadMoreFooter and
        // resetPaging.
        loadMoreView = LayoutInflater.from(this).inflate(R.layout.chinaums_bottom_more, null);
        listView.setOnLastLoadListener(new ProfitsLastLoadListener(this));
        arrowImage = (ImageView) this.findViewById(R.id.commonTitle_middle_img);
        arrowImage.setVisibility(View.VISIBLE);
        arrowImage.setOnClickListener(titleClickListener);
        dialogBackground = this.findViewById(R.id.ttf_profits_virtral_dialog_background);
        
        ImageView backButton = (ImageView) this.findViewById(R.id.uptl_return);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(titleClickListener);
        
        TextView title = (TextView) this.findViewById(R.id.uptl_title);
        title.setOnClickListener(titleClickListener);
        
        // Views 4, 3 and 2 each send one request with no load-more paging. Only cash-ins and
        // cash-outs page through loadCashIns and loadCashOuts.
        if (pageType == 4)
        {
            title.setText("\u4e07\u4efd\u6536\u76ca");
            profitText.setText(profitPerTenThousand);
            resetPaging();
            ProfitRateRequest request = new ProfitRateRequest();
            InfoTask task = new InfoTask(this, true, profitPerTenThousandCallback, true);
            task.execute(new IGetInfo[] { request });
        }
        else
            if (pageType == 3)
            {
                title.setText("\u4e03\u65e5\u5e74\u5316\u6536\u76ca\u7387");
                profitText.setText(sevenDayYearRate + "%");
                // The rate is shown with "%" appended, so the separate unit view is hidden for
                // this view only.
                this.findViewById(R.id.ttf_tv_unit).setVisibility(View.GONE);
                resetPaging();
                ProfitRateRequest request = new ProfitRateRequest();
                InfoTask task = new InfoTask(this, true, sevenDayRateCallback, true);
                task.execute(new IGetInfo[] { request });
            }
            else
                if (pageType == 2)
                {
                    title.setText("\u6bcf\u65e5\u6536\u76ca");
                    profitText.setText(Common.moneyTran(totalProfit, 2));
                    resetPaging();
                    ProfitsRequest request = new ProfitsRequest();
                    // Daily profits ask for page "1" with pageSize "90" in a single request.
                    request.currentPage = "1";
                    request.pageSize = "90";
                    InfoTask task = new InfoTask(this, true, dailyProfitCallback, true);
                    task.execute(new IGetInfo[] { request });
                }
                else
                    if (pageType == 0)
                    {
                        title.setText("\u8f6c\u5165");
                        profitText.setText(Common.moneyTran(totalFund, 2));
                        // The cash-in adapter gets the cashInItems list and the cash-out adapter
                        // gets none. Each is set on listView before the first page is requested.
                        this.cashInAdapter = new CashInAdapter(activity, cashInItems);
                        listView.setBaseAdapter(this.cashInAdapter);
                        loadCashIns(false);
                    }
                    else
                    {
                        title.setText("\u8f6c\u51fa");
                        profitText.setText(Common.moneyTran(totalFund, 2));
                        cashOutAdapter = new CashOutAdapter(activity);
                        listView.setBaseAdapter(cashOutAdapter);
                        loadCashOuts(false);
                    }
        
        // The dropdown is set up after the branch for every pageType.
        typeListView = (ListView) this.findViewById(R.id.ttf_profit_types_lv);
        typeListView.setOnItemClickListener(new ProfitTypeItemClickListener(this));
        
        // Entries 0, 1, 3 and 4 use the same strings as the titles for pageType 0, 1, 3 and 4. The
        // third entry differs from the pageType 2 title.
        List<String> list = new ArrayList<String>();
        list.add("\u8f6c\u5165");
        list.add("\u8f6c\u51fa");
        list.add("\u6536\u76ca");
        list.add("\u4e03\u65e5\u5e74\u5316\u6536\u76ca\u7387");
        list.add("\u4e07\u4efd\u6536\u76ca");
        typeListView.setAdapter(new ProfitsListAdapter(this, this, list, R.layout.ttf_profit_types_item_dialog));
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        activity = this;
        this.setContentView(R.layout.activity_ttf_profits);
        
        Intent intent = this.getIntent();
        // A missing PAGE_TYPE extra gives 0, which opens the cash-in records.
        pageType = intent.getIntExtra("PAGE_TYPE", 0);
        totalProfit = intent.getStringExtra("totalProfit");
        sevenDayYearRate = intent.getStringExtra("sevenDayYearRate");
        profitPerTenThousand = intent.getStringExtra("profitPerTenThousand");
        totalFund = intent.getStringExtra("totalFund");
        
        // initViews runs after the extras are stored because its header text and request choice
        // read pageType and the summary strings.
        initViews();
    }
    
}
