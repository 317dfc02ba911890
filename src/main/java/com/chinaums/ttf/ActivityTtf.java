/*
 * Shows an account home screen with balances, a profit chart over 7, 30 or 60 days, and buttons to
 * move funds, open settings or see detail pages. Each resume sends an account-info request through
 * InfoTask to accountInfoCallback, and showAccountInfo and drawProfitChart render the string
 * fields and the JSON kept in responseCache. The chart path parses the cached pair list for the
 * current metric, trims it to the chosen range, derives an axis step from the minimum and maximum,
 * and rebuilds an achartengine TimeChart inside lineReportLayout. Transfer and settings actions
 * must first pass checkCanProceed, and transfers then send an unknown-state check carrying
 * transType "0" or "1".
 */
package com.chinaums.ttf;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint.Align;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.welbera.listview.RefreshableListView;
import cn.welbera.util.ViewFinder;

import com.lanberix.chinaums.R;
import com.lanberix.chinaums.home.PullHomeViewAdapter;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.ui.HelpActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.request.RequestTtfAccountInfo;
import com.welbera.chinaums.user.request.RequestTtfUnknownStateCheck;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 名称：ActivityTtf<br>
 * 描述：首页<br>
 *
 */
@SuppressLint("NewApi")
public class ActivityTtf extends BasicActivity implements OnClickListener
{

    private final int maxDays = 4;
    /**
     * Static, so the value is shared by every instance and outlives this one; showAccountInfo, the
     * total-fund click and the cash-out page all read it.
     */
    public static String totalFund;
    public static String sevenDayKey;
    

    public String bankCode;
    public String bankName;
    /**
     * Request code for the card-binding page; onActivityResult compares against it to reload
     * account info after that page closes.
     */
    private static int requestCode = 100;
    
    /**
     * Day counts for the three range buttons. drawProfitChart compares its days argument against
     * them: 7 and 30 trim the data to that many entries, while 60 keeps every entry.
     */
    public enum PeriodButton {

        BTN_SEVEN(7), 
        BTN_ONE_MONTH(30), 
        BTN_TWO_MONTH(60); 

        private final int days;

        PeriodButton(int days) {
            this.days = days;
        }

        public final int getDays() { return days; }
    }
    // 收益 或 七日年化
    public enum ProfitKind {
        /**
         * Each key names a responseCache entry holding that metric's history; drawProfitChart
         * multiplies values from the SEVENDAY entry by 100.
         */
        EI("profitPerTenThousand"),
        SEVENDAY("sevenDayYearRate"); 
 
        private final String key;   

        ProfitKind(String key) {
            this.key = key;
        }

        public final String getKey() { return key; }
    }

    //============================界面变量============================
    //底部“转取”按钮
    private Button cashOutButton;
    //底部“转存”按钮
    private Button cashInButton;
    
    
    Button sevenDayButton;// 最近7天
    Button oneMonthButton;// 最近1月
    Button twoMonthButton;// 最近2月
    
    private TextView yesterdayIncomeView;// 昨日收益
    private TextView totalAmountView;//资金总额
    TextView profitPerTenThousandView;
    TextView sevenDayYearRateView;
    TextView profitTitleView;
    TextView sevenDayTitleView;
    private TextView totalProfitView;//累计收益
    private TextView canDrawView;//可取资金    
	private ScrollView mainScrollView;
	private PullHomeViewAdapter homeViewAdapter;
    private TextView tipView;
    
    private LinearLayout profitPerTenThousandLayout;
    private LinearLayout sevenDayYearRateLayout;
    private LinearLayout lineReportLayout;
    
    private org.achartengine.GraphicalView chartView;
    private org.achartengine.model.XYMultipleSeriesDataset chartDataset;
    private org.achartengine.renderer.XYMultipleSeriesRenderer chartRenderer;
    
    private FrameLayout yesterdayLayout;
    private FrameLayout incomeSumLayout;
    private ImageView returnButton;
    private ImageView settingButton;
    private TextView commonQuestionView;
    TextView lineLeftText;

    TextView lineRightText;
    
    //listview
	RefreshableListView listView;
	
    //============================成员变量============================
    String totalProfit, yesterdayIncome;//总收益、昨日收益
    String accountType;
    String accountOpened;
    
    String sevenDayYearRate;
    String transitFund, depositFund, pendingAmount;
    String bindcardNo;
    String profitPerTenThousand;
    
    String canDraw;//可取资金

    String cancelStatus;

    String transType = "0";

    /**
     * Raw JSON text per ProfitKind key, read by drawProfitChart. A missing key becomes the text
     * "null", which fails to parse and ends in the chart's error toast.
     */
    Map responseCache = new HashMap();
    
    //=========================按钮点击定义=============================
    DecimalFormat percentFormat = new DecimalFormat("0.000");
    /**
     * Metric that the range buttons redraw; selectSevenDay and selectOneMonth pass it to
     * drawProfitChart, starting on the per-ten-thousand profit entry.
     */
    String profitKey = ProfitKind.EI.getKey();
    
    /**
     * 监听事件-收益、七日年化区域点击
     */
    @SuppressLint("NewApi")
    OnClickListener profitLayoutListener = new ProfitLayoutListener(this);
    
    /**
     * 监听事件-底部按钮（7天、1月、2月）
     */
    @SuppressLint("NewApi")
    OnClickListener periodButtonListener = new DateRangeClickListener(this);
    
    /**
     * 方法名：selectSevenDay()
     * 功能描述：选择七天显示按钮，取消另外两个按钮
     */
    public final void selectSevenDay() {
        // Highlights only the chosen range button, then redraws the chart for the current metric
        // key.
        sevenDayButton.setBackgroundResource(R.drawable.ttf_btn_select_color);
        oneMonthButton.setBackgroundResource(R.drawable.ttf_btn_unselect_color);
        twoMonthButton.setBackgroundResource(R.drawable.ttf_btn_unselect_color);
        int days = PeriodButton.BTN_SEVEN.getDays();
        drawProfitChart(days, profitKey);
    }

    /**
     * 图表坐标处理
     * @param yAxis
     * @return
     */
    private String[] buildAxisLabels(Double[] yAxis) {
        // Builds six labels starting one step below the minimum. For values 1.0 to 3.0 the step is
        // 0.5, giving 0.500, 1.000 and so on up to 3.000, so the fifth step lands on the maximum.
        // Equal values make the step equal to the value, so all 2.0 gives 0.000 up to 10.000.
        String[] result = new String[6];
        double max = maxOf(yAxis);
        double min = minOf(yAxis);
        double step = gridStep(max, min);
        double v = min - step;
        for (int i = 0; i < 6; ++i) {
            result[i] = percentFormat.format(v+i*step);
        }
        return result;
    }
    
    /**
     * 绘制收益曲线图
     * @param days
     * @param key
     */
    @SuppressWarnings("unchecked")
    public final void drawProfitChart(int days, String key)
    {
        // There is one colour and one point style, so the loop builds exactly one series renderer.
        // That matches the single series buildDataset creates, and buildChart rejects mismatched
        // counts.
        int lengendColor = getResources().getColor(R.color.ttf_report_line_color);
        int[] colors = new int[] { lengendColor };
        org.achartengine.chart.PointStyle[] styles = new org.achartengine.chart.PointStyle[] { org.achartengine.chart.PointStyle.CIRCLE };
        
        org.achartengine.renderer.XYMultipleSeriesRenderer renderer = new org.achartengine.renderer.XYMultipleSeriesRenderer();
        int length = colors.length;
        renderer.setAxisTitleTextSize(16);
        renderer.setChartTitleTextSize(20);
        
        renderer.setLabelsTextSize(15f);
        renderer.setLegendTextSize(15);
        renderer.setPointSize(5f);
        
        for (int i = 0; i < length; i++) {
            org.achartengine.renderer.XYSeriesRenderer r = new org.achartengine.renderer.XYSeriesRenderer();
            r.setColor(colors[i]);
            r.setPointStyle(styles[i]);
            
            // Adds a fill in the report background colour over the series' full bounds.
            org.achartengine.renderer.XYSeriesRenderer.FillOutsideLine fillRange = new org.achartengine.renderer.XYSeriesRenderer.FillOutsideLine(org.achartengine.renderer.XYSeriesRenderer.FillOutsideLine.Type.BOUNDS_ALL);
            fillRange.setColor(getResources().getColor(R.color.ttf_report_background_color));
            r.addFillOutsideLine(fillRange);
            
            renderer.addSeriesRenderer(r);
        }
        chartRenderer = renderer;
        
        // achartengine margins are ordered top, left, bottom, right; the wide left margin leaves
        // room for the right-aligned Y labels.
        chartRenderer.setMargins(new int[] {70, 90, 25, 37});
        chartRenderer.setYLabelsAlign(Align.RIGHT);
        
        // Zero automatic X labels, so only the text labels added further down appear.
        chartRenderer.setXLabels(0);
        chartRenderer.setShowLegend(false);
        chartRenderer.setZoomEnabled(false, false);
        chartRenderer.setPanEnabled(false, false);
        
        chartRenderer.setZoomButtonsVisible(false);
        
        chartRenderer.setYLabelsAlign(Align.RIGHT);
        
        chartRenderer.setShowGridX(true);
        chartRenderer.setShowAxes(false);
        
        // Gridlines are drawn at the custom text labels added later rather than at automatic
        // ticks.
        chartRenderer.setShowCustomTextGrid(true);
        chartRenderer.setGridColor(getResources().getColor(R.color.ttf_report_Xline_color));
        chartRenderer.setApplyBackgroundColor(true);
        
        chartRenderer.setMarginsColor(Color.WHITE);
        org.achartengine.renderer.DefaultRenderer rn = chartRenderer;
        rn.setClickEnabled(false);
        rn.setExternalZoomEnabled(false);
        
        // This size replaces the 15 set earlier on the same renderer.
        chartRenderer.setLabelsTextSize(25f);
		chartRenderer.setXLabelsColor(getResources().getColor(R.color.ttf_report_XY_text_color));
		chartRenderer.setYLabelsColor(0, getResources().getColor(R.color.ttf_report_XY_text_color));
		
		chartRenderer.setShowTickMarks(false);
		chartRenderer.setYLabelsPadding(10f);

        try {
            
            
            // The cached text is expected to be a JSON array whose elements are themselves [date,
            // value] arrays, with dates in MM-dd form.
            String respInfo = String.valueOf(responseCache.get(key));

            String[] xstrs = null;
            Double[] yArr = null;
            String[] xStrArr = null;
            String[] legends = new String[] {"万分收益"};
            List<Date[]> xAxis = new ArrayList<Date[]>();
            
            SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM-dd");
            
            try {
                JSONArray arr = new JSONArray(respInfo);
                String[] pairs = parseStringArray(arr);
                
                // Seven keeps the last 7 entries and thirty the last 30, so 45 entries trimmed to
                // 30 keep indexes 15 to 44. Sixty days keeps every entry, however many there are.
                if( PeriodButton.BTN_SEVEN.getDays()== days ) {
                    pairs = lastItems(7, pairs);
                } else if( PeriodButton.BTN_ONE_MONTH.getDays()== days ) {
                    pairs = lastItems(30, pairs);
                }
                
                yArr = new Double[pairs.length];
                xStrArr = new String[pairs.length];
                xstrs = new String[pairs.length];
                
                // Each element is reparsed as its own array, with index 0 as the date text for
                // labels and index 1 as the value. A value that is not a number throws
                // NumberFormatException, which the outer catch handles.
                for(int i=0;i<pairs.length;i++) {
                    String pairStr = pairs[i];
                    JSONArray curArr = new JSONArray(pairStr);
                    String[] pair = parseStringArray(curArr);
                    
                    xStrArr[i] = pair[0];
                    xstrs[i] = pair[0];
                    
                    yArr[i] = Double.parseDouble(pair[1]);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }                    
            
            // Dates are parsed only to fill xAxis, and buildDataset uses just the array's length.
            // A bad date therefore leaves xAxis empty, so buildDataset's get(0) throws and ends in
            // the toast.
            if( null != xStrArr ) {
                try {
                    Date[] dateArr = new Date[xStrArr.length];
                    for(int i=0;i<xStrArr.length;i++) {
                        dateArr[i] = shortDateFormat.parse(xStrArr[i]);
                    }
                    xAxis.add(dateArr);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            
            
            // Seven-day rate values are scaled by 100 before the axis range is computed, so 0.0345
            // becomes 3.45.
            if( key.equals(ProfitKind.SEVENDAY.getKey()) ) {
                for(int i=0;i<yArr.length;i++) {
                    yArr[i] *= 100;
                }
            }
            
            List<Double[]> values = new ArrayList<Double[]>();
            values.add(yArr);
            
            // The Y range runs from one step below the minimum up to the maximum; values 1.0 to
            // 3.0 give 0.5 to 3.0.
            double max = maxOf(yArr) ;
            double min = minOf(yArr) ;
            double step = gridStep(max, min);
            chartRenderer.setYAxisMax(max, 0);
            chartRenderer.setYAxisMin(min-step, 0);
            
            
            // Turns off automatic Y labels, so the six custom labels are the only ones.
            chartRenderer.setYLabels(0);
            String[] labels0 = buildAxisLabels(yArr);
            
            // Label positions come from reparsing the three-decimal text, so they sit on rounded
            // values. The lowest label, at the axis floor, gets empty text so the bottom gridline
            // shows no number.
            for (int i = 0; i < labels0.length; i++) {
                if( i==0 ) {
                    chartRenderer.addYTextLabel(Double.parseDouble(labels0[i]), "");
                } else {
                    chartRenderer.addYTextLabel(Double.parseDouble(labels0[i]), labels0[i]);
                }
            }
            
            // Places seven X labels across six gaps. With exactly 7 points, each point gets its
            // own date. Otherwise label i sits at x = perX*i but takes its text from index (n/6)*i
            // using integer division, clamped to the last entry. For 30 points perX is about 4.83
            // and the texts come from indexes 0, 5, 10 up to 25; the seventh would be 30, so it
            // uses index 29 at x = 29.
            int totalX = 6;
            double perX = (xstrs.length-1)/(double)totalX;
            if( xstrs.length==7 ) {
                for(int i=0;i<7;i++) {
                    int k = xstrs.length/7*i;
                    chartRenderer.addXTextLabel(k, xstrs[k]);
                }
            } else {
                for(int i=0;i<7;i++) {
                    double x = perX*i;
                    int k = xstrs.length/totalX*i;
                    if( k>=xstrs.length ) {
                        chartRenderer.addXTextLabel(x, xstrs[xstrs.length-1]);
                    }
                    else
                    chartRenderer.addXTextLabel(x, xstrs[k]);
                }
            }
            
            // One legend title, one date array and one value array, so buildDataset makes a single
            // series.
            chartDataset = buildDataset(legends, xAxis, values);

            org.achartengine.chart.TimeChart chart = buildChart(chartDataset, chartRenderer);
            chart.setDateFormat("MM-dd");
            chartView = new org.achartengine.GraphicalView(ActivityTtf.this, chart);
            // Removes the old chart view first so that a redraw replaces it instead of stacking a
            // second chart.
            lineReportLayout.removeAllViews();
            lineReportLayout.addView(chartView, new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        } catch (Exception e) {
            e.printStackTrace();
            showToast(R.string.ttf_toast_tip);
        }
        
    }

    // ===================图表数据处理
    /**
     * 绘图数据数据
     * @param titles
     * @param xValues
     * @param yValues
     * @return
     */
    private static org.achartengine.model.XYMultipleSeriesDataset buildDataset(String[] titles, List<Date[]> xValues,
        List<Double[]> yValues) {
        // Makes one XYSeries per title, pairing titles[i] with xValues.get(i) and yValues.get(i).
        // X coordinates are the indexes 0 to n-1, not the dates, which is why drawProfitChart
        // places X text labels by index. Both lists need at least as many entries as there are
        // titles, and each value array at least as many as its date array.
        org.achartengine.model.XYMultipleSeriesDataset dataset = new org.achartengine.model.XYMultipleSeriesDataset();
        int length = titles.length;
        for (int i = 0; i < length; i++) {
            org.achartengine.model.XYSeries series = new org.achartengine.model.XYSeries(titles[i]);
            Date[] xV = xValues.get(i);
            Double[] yV = yValues.get(i);
            int seriesLength = xV.length;
            for (int k = 0; k < seriesLength; k++) {
                series.add(k, yV[k]);            }
            dataset.addSeries(series);
        }
        return dataset;
    }
    /**
     * 获取图表渲染数据
     * @param dataset
     * @param renderer
     * @return
     */
    protected org.achartengine.chart.TimeChart buildChart(org.achartengine.model.XYMultipleSeriesDataset dataset, org.achartengine.renderer.XYMultipleSeriesRenderer renderer) {
        // The dataset's series count must equal the renderer's series-renderer count;
        // drawProfitChart builds one of each.
        if (dataset == null || renderer == null || dataset.getSeriesCount() != renderer.getSeriesRendererCount()) {
            throw new IllegalArgumentException(
                    "Dataset and renderer should be not null and should have the same number of series");
        }
        org.achartengine.chart.TimeChart chart = new org.achartengine.chart.TimeChart(dataset, renderer);
        return chart;
    }
    
    /**
     * 方法名：selectOneMonth()
     * 功能描述：选择一月显示按钮，取消另外两个按钮
     */
    public final void selectOneMonth() {
        // Thirty-day counterpart of selectSevenDay; drawProfitChart keeps the last 30 entries.
        sevenDayButton.setBackgroundResource(R.drawable.ttf_btn_unselect_color);
        oneMonthButton.setBackgroundResource(R.drawable.ttf_btn_select_color);
        twoMonthButton.setBackgroundResource(R.drawable.ttf_btn_unselect_color);
        int days = PeriodButton.BTN_ONE_MONTH.getDays();
        drawProfitChart(days, profitKey);
    }
    
    /**
     * 加载日日收金账户信息
     */
    final void loadAccountInfo() {
    	// requst ttf account info
        RequestTtfAccountInfo requestTtfAccountInfo = new RequestTtfAccountInfo();
        // Called from onResume and after the card-binding page returns, so account data is
        // refetched each time; results go to accountInfoCallback.
        requestTtfAccountInfo.userCode = UserInfo.USER_NAME;
        new InfoTask(this, true, accountInfoCallback, true).execute(requestTtfAccountInfo);
    }
    

    /**
     * 回执钩子
     */
    ICallBack accountInfoCallback = new TtfCallBack(this);
    
  //查询日日收金账户信息回调函数
  	IUpdateData accountInfoUpdater = new TtfAccountInfoCallback(this);
  	
    /**
     * 方法名：checkCanProceed()
     * 功能描述：根据条件检查用户是否可以操作日日收金
     */
    private boolean checkCanProceed() {
        // Checks run in order, and the first failing one shows its prompt: activation or
        // registration, then real-name authentication, then cancel status. A cancelStatus of "0"
        // blocks with a dialog, and any other non-empty value besides "1" returns true without the
        // account checks. Only an empty or "1" status reaches the checks that accountOpened is "1"
        // and accountType is "1" or "2"; failing either sends the user to the card page.
        if ( !Common.checkVAActive() || !Common.checkVARegister()) {
            Common.showAccountActivateDialog(this);
            return false;
        } else if( !Common.checkVARealNameAuth() ) {
            Common.showRealNamePromptDialog(this);
            return false;
        } else if (!TextUtils.isEmpty(cancelStatus) && !"1".equals(cancelStatus)) {
            if( !TextUtils.isEmpty(cancelStatus) && "0".equals(cancelStatus) ) {
            	Common.showSingleBtnDialog(this, "提示"
                        , "您的日日生金账户已注销，无法进行操作!", "确认", 17, false, new TtfEmptyDialogHandler(this));
                return false;
            }
        } else {
            
            if( !"1".equals(accountOpened) ) {
                showToast("账户未开通，请补充账户信息");
                openSetCardPage();
                return false;
            } else if ( "1".equals(accountOpened) && !"1".equals(accountType)
                && !"2".equals(accountType) ) {
                showToast("账户未开通，请补充账户信息");
                openSetCardPage();
                return false;
            }
        }        
        return true;
    }
    
    /**
     * 方法名：openSetCardPage()
     * 功能描述：跳转到绑定银行卡页
     */
    private void openSetCardPage() {
        // Started for a result with the shared request code, so onActivityResult reloads account
        // info when this page closes; isOpenAccount is passed as true.
        Intent intent = new Intent(this, ActivityTtfSetCard.class);
        intent.putExtra("isOpenAccount", true);
        startActivityForResult(intent, requestCode);
    }
    
    /**
     * 方法名：onActivityResult()<br>
     * 功能描述：从绑卡页返回后重新加载账户信息
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Any result code for this request triggers the reload, a cancelled return included.
    	if(requestCode == ActivityTtf.requestCode)
    	{
    		loadAccountInfo();
    	}
    }

    
    /**
     * 方法名：onClick()
     * 功能描述：各个按钮的触发事件
     */
    @Override
    public void onClick(View view) {
        // Cash in and cash out must pass checkCanProceed, then store transType "0" or "1" and send
        // the unknown-state query; settings is gated the same way. The detail tiles all open
        // ActivityTtfProfits with a PAGE_TYPE per tile: 0 for total fund, 2 for yesterday's and
        // total profit, 3 for the seven-day rate, 4 for per-ten-thousand profit.
        switch (view.getId()) {
            //转存页
            case R.id.btnCashIn:
                if (!checkCanProceed())
                    return;
                transType = "0";
                queryUnknownState(transType);
                break;
            //转取页
            case R.id.btnCashOut:
                if (!checkCanProceed())
                    return;
                transType = "1";
                queryUnknownState(transType);
                break;
            //昨日收益
            case R.id.income_yesterday_layout:
            	startActivity(new Intent(this, ActivityTtfProfits.class).putExtra("PAGE_TYPE", 2).putExtra("totalProfit",totalProfit));
                break;
            //资金总额
            case R.id.income_sum_layout:
                startActivity(new Intent(this, ActivityTtfProfits.class).putExtra("PAGE_TYPE", 0).putExtra("totalFund", totalFund));
                break;
            //累计收益
            case R.id.tv_totalProfit:
                startActivity(new Intent(this, ActivityTtfProfits.class).putExtra("PAGE_TYPE", 2).putExtra("totalProfit",totalProfit));
                break;
            //万份收益
            case R.id.tv_profitPerTenThousand:
            	startActivity(new Intent(this, ActivityTtfProfits.class).putExtra("PAGE_TYPE", 4).putExtra("profitPerTenThousand",profitPerTenThousand));
                break;
            //七日年化
            case R.id.tv_sevenDayYearRate:
                startActivity(new Intent(this, ActivityTtfProfits.class).putExtra("PAGE_TYPE", 3).putExtra("sevenDayYearRate",sevenDayYearRate));
                break;
            //常见问题
            case R.id.tvCommonQuestion:
                startActivity(new Intent(this, HelpActivity.class).putExtra("code", 120));
                break;
            //设置
            case R.id.uptl_setting:
                if( !checkCanProceed() ) return ;
                startActivity(new Intent(this, ActivityTtfManager.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("bindcardNo", bindcardNo)
                    .putExtra("bankcode", bankCode)
                    .putExtra("bankname", bankName)                
                ); 
                break;
            //返回
            case R.id.uptl_return:
                finish();
                break;
            default:
                break;
        }
    }
    

    /**
     * 结果回执处理钩子
     */
    ICallBack unknownStateCallback = new ActivityTtfResponseCallback(this);
    IUpdateData unknownStateUpdater = new UnknownStateCheckCallback(this);
    
	/**
	 * Sends the user name and the given transType to the state check; the response goes to
	 * unknownStateCallback.
	 */
	private void queryUnknownState(String transType) {
		RequestTtfUnknownStateCheck requestCheckState = new RequestTtfUnknownStateCheck();
		requestCheckState.userCode = UserInfo.USER_NAME;
		requestCheckState.transType = transType;
		new InfoTask(this, true, unknownStateCallback, true).execute(requestCheckState);
	}

    /**
     * 显示账户收益信息
     */
    void showAccountInfo() {
        // Each view is updated only when its field is non-empty, so a missing value leaves the
        // text already shown. Money fields go through moneyTran with 2, and the two rates go
        // through formatTTFProfitPrice with a yuan suffix or a percent sign.
        if (!TextUtils.isEmpty(yesterdayIncome)) {
            yesterdayIncomeView.setText(Common.moneyTran(yesterdayIncome, 2));
        }
        if (!TextUtils.isEmpty(totalFund)) {
            totalAmountView.setText(Common.moneyTran(totalFund, 2));
        }
        if (!TextUtils.isEmpty(profitPerTenThousand)) {
            profitPerTenThousandView.setText(Common.formatTTFProfitPrice(profitPerTenThousand)
                    + getResources().getString(R.string.activity_mybill_yuan_prompt));
        }
        if (!TextUtils.isEmpty(sevenDayYearRate)) {
            sevenDayYearRateView.setText(Common.formatTTFProfitPrice(sevenDayYearRate) + "%");
        }
        if (!TextUtils.isEmpty(totalProfit)) {
            totalProfitView.setText(Common.moneyTran(totalProfit, 2));
        }
        if (!TextUtils.isEmpty(canDraw)) {
            canDrawView.setText(Common.moneyTran(canDraw, 2));
        }
    }

    /**
     * 根据交易类型跳转到转存（"0"）或转取页
     */
    void openCashPage(String type) {
        // Type "0" opens the cash-in page with the card details; any other value opens cash-out,
        // which also gets canDraw, transitFund, depositFund and totalFund. Both pages start with
        // FLAG_ACTIVITY_NEW_TASK.
        if (type.equals("0")) {
            startActivity(new Intent(this, ActivityTtfCashIn.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("bindcardNo", bindcardNo)
                    .putExtra("bankcode", bankCode)
                    .putExtra("bankname", bankName));
        } else {
            Intent intent = new Intent(this, ActivityTtfCashOut.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("canDraw", canDraw);
            intent.putExtra("transitFund", transitFund);
            intent.putExtra("depositFund", depositFund);
            intent.putExtra("totalFund", totalFund);
            intent.putExtra("bindcardNo", bindcardNo);
            intent.putExtra("bankcode", bankCode);
            intent.putExtra("bankname", bankName);
            startActivity(intent);
        }
    }

    /**
     * 初始化界面<br>
     * 方法名：onCreate()<br>
     * 功能描述：初始化界面，为各个组件设置监听事件
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewFinder inflates the layout and supplies the content view that is set next.
        ViewFinder.init(this, R.layout.activity_ttf);
        setContentView(ViewFinder.getContentView());
        
        listView = (RefreshableListView)findViewById(R.id.ttf_RefreshableListView);        
        // Most widgets live inside the adapter's main view rather than the activity layout, so
        // they are looked up in mainScrollView; only the bottom buttons and title bar use the
        // activity's findViewById.
        homeViewAdapter = new PullHomeViewAdapter(getApplicationContext(),2);
        listView.setBaseAdapter(homeViewAdapter);
        
        mainScrollView = (ScrollView)homeViewAdapter.getMainView();
        yesterdayLayout = (FrameLayout) mainScrollView.findViewById(R.id.income_yesterday_layout);
        yesterdayLayout.setOnClickListener(this);
        incomeSumLayout = (FrameLayout) mainScrollView.findViewById(R.id.income_sum_layout);
        incomeSumLayout.setOnClickListener(this);
        yesterdayIncomeView = (TextView) mainScrollView.findViewById(R.id.tvIncomeYesterday);
        totalAmountView = (TextView)mainScrollView.findViewById(R.id.tvAmountTotal);
        totalAmountView.setOnClickListener(this);
        profitPerTenThousandView = (TextView)mainScrollView.findViewById(R.id.tv_profitPerTenThousand);
        sevenDayYearRateView = (TextView)mainScrollView.findViewById(R.id.tv_sevenDayYearRate);
        profitTitleView = (TextView)mainScrollView.findViewById(R.id.ttf_tv_profit_title);
        sevenDayTitleView = (TextView)mainScrollView.findViewById(R.id.ttf_tv_seven_day_title);
        
        profitPerTenThousandView.setOnClickListener(this);
        sevenDayYearRateView.setOnClickListener(this);
        totalProfitView = (TextView)mainScrollView.findViewById(R.id.tv_totalProfit);
        totalProfitView.setOnClickListener(this);
        canDrawView = (TextView)mainScrollView.findViewById(R.id.tv_canDraw);
        tipView = (TextView)mainScrollView.findViewById(R.id.tvTip);

        profitPerTenThousandLayout = (LinearLayout)mainScrollView.findViewById(R.id.liner_profitPerTenThousand);
        sevenDayYearRateLayout = (LinearLayout)mainScrollView.findViewById(R.id.liner_seven_day_year_rate);
        
        profitPerTenThousandLayout.setOnClickListener(profitLayoutListener);
        sevenDayYearRateLayout.setOnClickListener(profitLayoutListener);
        
        lineReportLayout = (LinearLayout)mainScrollView.findViewById(R.id.ttf_liner_line_report);
        lineLeftText =(TextView)mainScrollView.findViewById(R.id.ttf_tv_line_left);
        lineRightText =(TextView)mainScrollView.findViewById(R.id.ttf_tv_line_right);
        // The right-hand chart caption is hidden from the start.
        lineRightText.setVisibility(View.INVISIBLE);
        // tip info
        String tip = getResources().getString(R.string.rrsj_main_tip);
        Drawable drawable= getResources().getDrawable(R.drawable.ttf_main_gongyin_icon);
        // Bounds must be set before the ImageSpan draws, because a drawable starts with empty
        // bounds. The span replaces the text from the first marker up to the second with the icon.
        // If either marker is missing from the string resource, indexOf returns -1 and setSpan
        // throws, so the resource and these markers must match.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
        SpannableString spanString = new SpannableString(tip);
        spanString.setSpan(span, tip.indexOf("+（"), tip.indexOf(" 工银瑞信"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);        
        tipView.setText(spanString);        
        
        cashOutButton = (Button) findViewById(R.id.btnCashOut);
        cashOutButton.setOnClickListener(this);
        cashInButton = (Button) findViewById(R.id.btnCashIn);
        cashInButton.setOnClickListener(this);

		((TextView) findViewById(R.id.uptl_title)).setText(getString(R.string.rrsj));
		returnButton = (ImageView) findViewById(R.id.uptl_return);
		returnButton.setVisibility(View.VISIBLE);
		returnButton.setOnClickListener(this);
		settingButton = (ImageView) findViewById(R.id.uptl_setting);
		settingButton.setVisibility(View.VISIBLE);
		settingButton.setImageResource(R.drawable.setting_btn_blue);
		settingButton.setOnClickListener(this);
        commonQuestionView = (TextView)mainScrollView.findViewById(R.id.tvCommonQuestion);
        commonQuestionView.setOnClickListener(this);
        
        sevenDayButton = (Button)mainScrollView.findViewById(R.id.btn_seven_day);// 最近7天
        oneMonthButton = (Button)mainScrollView.findViewById(R.id.btn_one_month);// 最近1月
        twoMonthButton = (Button)mainScrollView.findViewById(R.id.btn_two_month);// 最近2月
                
        // All three range buttons share one listener, just as the two profit layouts share theirs.
        sevenDayButton.setOnClickListener(periodButtonListener);
        oneMonthButton.setOnClickListener(periodButtonListener);
        twoMonthButton.setOnClickListener(periodButtonListener);    	
    	
        listView.setOnRefreshListener(new ActivityTtfRefreshListener(this));
        
    }

    @Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
    public void onResume() {
        // Runs after onCreate and on every return to the foreground, so account data is reloaded
        // each time the screen is shown.
        super.onResume();
        loadAccountInfo();// 加载账户
    }

    /**
     * 取value数组中的最小值
     * 
     * @param value
     * @return
     */
    private static Double minOf(Double[] value) {
        // The array must be non-empty, since value[0] is read first, and its elements non-null,
        // since the comparisons unbox them.
        Double result = value[0];
        for (int i = 1; i < value.length; i++) {
            if (result > value[i]) {
                result = value[i];            }
        }
        return result;
    }

    /**
     * Mirror of minOf, with the same non-empty and non-null requirements.
     */
    private static Double maxOf(Double[] value) {
        Double result = value[0];
        for (int i = 1; i < value.length; i++) {
            if (result < value[i]) {
                result = value[i];            }
        }
        return result;
    }
    private static double gridStep(double max , double min) {
        // Returns a quarter of the range, so max 3 and min 1 give 0.5 and four steps span it.
        // Equal values give their mean, which is the value itself, so 2 and 2 give 2 and all zeros
        // give a zero step.
        double result = (max != min)?( (max-min)/4 ) : ((max+min)/2 );
        return result;
    }
   
  
    /**
     * 将JSONArray转换为字符串组
     * @param arr
     * @return
     */
    private static String[] parseStringArray(JSONArray arr) {
        // getString returns each element as text, nested arrays included, and drawProfitChart
        // relies on that to reparse each pair. The array is allocated before the loop, so an
        // exception partway through returns it with the remaining slots null rather than returning
        // null.
        String[] result = null;
        try {
            result = new String[arr.length()];
            for(int i=0;i<arr.length();i++) {
                result[i] = arr.getString(i);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
    private static String[] lastItems(int count, String[] source) {
        String[] result ;
        // Keeps the last count entries in order, so count 7 over 10 entries copies indexes 3 to 9.
        // When there are count or fewer entries, the whole array is copied.
        if( source.length > count ) {
            result = new String[count];
            for(int i=0;i<result.length;i++) {
                int k = source.length-count+i;
                result[i] = source[k];
            }
        } else {
            result = new String[source.length];
            for(int i=0;i<source.length;i++) {
                result[i] = source[i];
            }
        }
        return result;
    }
    
    
}
