/*
 * Binds a list of bound bank cards to rows of the chinaums_bankcard_item_va layout for an Android
 * list view. The list widget calls getCount and getView. getView reuses each row's LayoutHolder
 * through the view tag and fills in the card number, the card kind, a verification label, and a
 * bank-specific logo, background and display name. It also attaches Onclick handlers built from
 * the item. Taps and long presses on a row's background pass a BankDetail copy of the item to the
 * UnbindCallback stored by setUnbindCallback, so that callback must be set before rows are
 * touched. updateList swaps the backing list without refreshing the view.
 */
package com.welbera.chinaums.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.bean.BankDetail;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.IResponseBindCardItem;

import java.util.List;

/**
 * 银行卡列表适配器
 * 
 */
public class VABankListAdapter extends BaseAdapter {

    /**
     * Backing list. It may be null, and then the adapter reports zero rows.
     */
    private List<IResponseBindCardItem> data = null;
    private Context context = null;
    private boolean isShow;
    /** 清除回调 */
    UnbindCallback detecallback;

    /**
     * 构造函数
     * 
     * @param context
     * @param data
     */
    public VABankListAdapter(Context context, List<IResponseBindCardItem> data, boolean isShow) {
        this.data = data;
        this.context = context;
        this.isShow = isShow;
    }

    /**
     * @param dateStr
     *            20121011
     * 
     * @return 2012-10-11
     */
    private String insertSeparatorForStringDate(String dateStr) {
        // Inserts a dash at index 4, then at index 7 of the already lengthened buffer, so
        // "20121011" becomes "2012-1011" and then "2012-10-11". The input needs at least eight
        // characters or an index call throws. Longer input is cut to ten characters, so
        // "20121011093000" also yields "2012-10-11".
        StringBuffer sb = new StringBuffer(dateStr);
        for (int i = 4; i <= 7; i += 3) {
            sb.insert(i, "-");
        }
        return sb.substring(0, 10).toString();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list widget never asks for a row from it.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // The position must lie within the current list; no bounds check is made here.
        return data != null ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change whenever updateList reorders or replaces the
        // data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutHolder holder = null;
        // With no recycled row, this inflates a new one, looks up its child views once and keeps
        // them in a LayoutHolder stored as the view tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.chinaums_bankcard_item_va, null);    
            holder = new LayoutHolder();
            holder.tvCardcode = (TextView) convertView.findViewById(R.id.ci_bandcard_tv_cardcode);
            holder.bankLogo = (ImageView) convertView.findViewById(R.id.tv_bank_logo);
            holder.bankName = (TextView) convertView.findViewById(R.id.ci_bandcard_name);
            holder.cardType = (TextView) convertView.findViewById(R.id.tv_bank_card_kind);
            holder.rl=(LinearLayout) convertView.findViewById(R.id.backcolor);
            holder.ci_bandcardcheck=(TextView) convertView.findViewById(R.id.ci_bandcardcheck);
            convertView.setTag(holder);
             
        } else {
            // A recycled row still shows the previous item's values, so every field below has to
            // be set again.
            holder = (LayoutHolder) convertView.getTag();
        }
        IResponseBindCardItem item = (IResponseBindCardItem) getItem(position);
        // A null boundSource or "1" shows the verified label 已认证. Any other value shows the prompt
        // 去认证.
        if(item.boundSource==null || item.boundSource.equals("1")){
            holder.ci_bandcardcheck.setText("已认证");
        }
        else  holder.ci_bandcardcheck.setText("去认证");
        
        if (item != null) {
            holder.tvCardcode.setText(Common.getCardMac(item.bankCardNo));        		
            // Each bind installs fresh listeners that replace those from the row's previous item,
            // so a gesture always refers to the item now shown. Each Onclick copies the item's
            // fields at this moment.
            holder.rl.setOnClickListener(new Onclick((Object)item));  
            holder.rl.setOnLongClickListener(new Onclick((Object)item));
            // A debitCreditFlag of "0" shows 借记卡 and "1" shows 信用卡. A null or any other value
            // hides the label, and every path sets visibility so a recycled row never keeps the
            // previous card's kind.
            String debitCreditFlag = item.debitCreditFlag;
            if(debitCreditFlag != null){
                if("0".equals(debitCreditFlag)){
                    holder.cardType.setText("借记卡");
                    holder.cardType.setVisibility(View.VISIBLE);
                }else if("1".equals(debitCreditFlag)){
                    holder.cardType.setText("信用卡");
                    holder.cardType.setVisibility(View.VISIBLE);
                }else{
                    holder.cardType.setVisibility(View.GONE);
                }
            }else{
                holder.cardType.setVisibility(View.GONE);
            }
            
            // The raw bank name is tested by substring in this fixed order, and the first hit
            // chooses the logo, row background and a normalized display name. For example,
            // "中国建设银行" contains "建设" and shows 建设银行 with the jianshe logo. A null name gets the
            // generic 其他 label, and banks without their own artwork reuse the default logo and
            // background.
            String bankName = item.bankName;
            if(bankName== null){
            	holder.bankLogo.setImageResource(R.drawable.card_list_logo_default);
            	holder.rl.setBackgroundResource(R.drawable.app_list_corner_round_top_default);
            	holder.bankName.setText("其他");
            }else if(bankName.indexOf("东亚")!=-1){
            	holder.bankLogo.setImageResource(R.drawable.dongya);
            	holder.rl.setBackgroundResource(R.drawable.app_list_corner_round_top_default);
            	holder.bankName.setText("东亚银行");
            }else if(bankName.indexOf("光大")!=-1){
            	holder.bankLogo.setImageResource(R.drawable.guangda);
            	holder.rl.setBackgroundResource(R.drawable.app_list_corner_round_top_guangda);
            	holder.bankName.setText("光大银行");
            }else if(bankName.indexOf("工商")!=-1){
            	holder.bankLogo.setImageResource(R.drawable.gongshang);
            	holder.rl.setBackgroundResource(R.drawable.app_list_corner_round_top_gongshang);
            	holder.bankName.setText("工商银行");
            }else if(bankName.indexOf("恒丰")!=-1){
            	holder.bankLogo.setImageResource(R.drawable.card_list_logo_default);
            	holder.rl.setBackgroundResource(R.drawable.app_list_corner_round_top_default);
            	holder.bankName.setText("恒丰银行");
            }
            else if(bankName.indexOf("花旗")!=-1){
            	holder.bankLogo.setImageResource(R.drawable.huaqi);
            	holder.rl.setBackgroundResource(R.drawable.app_list_corner_round_top_default);
            	holder.bankName.setText("花期银行");
            }
            else if(bankName.indexOf("华夏")!=-1){
            	holder.bankLogo.setImageResource(R.drawable.huaxia);
            	holder.rl.setBackgroundResource(R.drawable.app_list_corner_round_top_huaxia);
            	holder.bankName.setText("华夏银行");
            }
            else if(bankName.indexOf("建设")!=-1){
            	holder.bankLogo.setImageResource(R.drawable.jianshe);
            	holder.rl.setBackgroundResource(R.drawable.app_list_corner_round_top_jianshe);
            	holder.bankName.setText("建设银行");
            }
            else if(bankName.indexOf("交通")!=-1){
            	holder.bankLogo.setImageResource(R.drawable.jiaotong);
            	holder.rl.setBackgroundResource(R.drawable.app_list_corner_round_top_jiaotong);
            	holder.bankName.setText("交通银行");
            }
            else if(bankName.indexOf("民生")!=-1){
            	holder.bankLogo.setImageResource(R.drawable.mingsheng);
            	holder.rl.setBackgroundResource(R.drawable.app_list_corner_round_top_mingsheng);
            	holder.bankName.setText("民生银行");
            }
            else if(bankName.indexOf("农业")!=-1){
            	holder.bankLogo.setImageResource(R.drawable.nongye);
            	holder.rl.setBackgroundResource(R.drawable.app_list_corner_round_top_nongye);
            	holder.bankName.setText("农业银行");
            }
            else if(bankName.indexOf("平安")!=-1){
            	holder.bankLogo.setImageResource(R.drawable.pingan);
            	holder.rl.setBackgroundResource(R.drawable.app_list_corner_round_top_pingan);
            	holder.bankName.setText("平安银行");
            }
            else if(bankName.indexOf("浦发")!=-1 || bankName.indexOf("浦东发展")!=-1){
            	holder.bankLogo.setImageResource(R.drawable.pufa);
            	holder.rl.setBackgroundResource(R.drawable.app_list_corner_round_top_pufa);
            	holder.bankName.setText("浦发银行");
            }
            else if(bankName.indexOf("深圳发展")!=-1){
            	holder.bankLogo.setImageResource(R.drawable.card_list_logo_default);
            	holder.rl.setBackgroundResource(R.drawable.app_list_corner_round_top_default);
            	holder.bankName.setText("深圳发展银行");
            }
            else if(bankName.indexOf("上海银行")!=-1){
            	holder.bankLogo.setImageResource(R.drawable.shanghai);
            	holder.rl.setBackgroundResource(R.drawable.app_list_corner_round_top_shanghai);
            	holder.bankName.setText("上海银行");
            }
            else if(bankName.indexOf("兴业")!=-1){
            	holder.bankLogo.setImageResource(R.drawable.xinye);
            	holder.rl.setBackgroundResource(R.drawable.app_list_corner_round_top_xinye);
            	holder.bankName.setText("兴业银行");
            }
            else if(bankName.indexOf("邮政")!=-1 || bankName.indexOf("邮储")!=-1){
            	holder.bankLogo.setImageResource(R.drawable.youzhen);
            	holder.rl.setBackgroundResource(R.drawable.app_list_corner_round_top_youzhen);
            	holder.bankName.setText("中国邮政");
            }
            else if(bankName.indexOf("渣打")!=-1){
            	holder.bankLogo.setImageResource(R.drawable.zhada);
            	holder.rl.setBackgroundResource(R.drawable.app_list_corner_round_top_default);
            	holder.bankName.setText("渣打银行");
            }
            else if(bankName.indexOf("中国银行")!=-1){
            	holder.bankLogo.setImageResource(R.drawable.zhongguo);
            	holder.rl.setBackgroundResource(R.drawable.app_list_corner_round_top_bankofchina);
            	holder.bankName.setText("中国银行");
            }
            else if(bankName.indexOf("招商")!=-1){
            	holder.bankLogo.setImageResource(R.drawable.zhaoshang);
            	holder.rl.setBackgroundResource(R.drawable.app_list_corner_round_top_zhaoshang);
            	holder.bankName.setText("招商银行");
            }else if(bankName.indexOf("中信")!=-1){
            	holder.bankLogo.setImageResource(R.drawable.zhongxin);
            	holder.rl.setBackgroundResource(R.drawable.app_list_corner_round_top_zhongxin);
            	holder.bankName.setText("中信银行");
            }else if(bankName.indexOf("广东发展")!=-1 || bankName.indexOf("广发")!=-1){
            	holder.bankLogo.setImageResource(R.drawable.guangfa);
            	holder.rl.setBackgroundResource(R.drawable.app_list_corner_round_top_guangfa);
            	holder.bankName.setText("广东发展银行");
            }
            else if(bankName.indexOf("渤海")!=-1){
            	holder.bankLogo.setImageResource(R.drawable.bohai);
            	holder.rl.setBackgroundResource(R.drawable.app_list_corner_round_top_bohai);
            	holder.bankName.setText("渤海银行");
            }
            else if(bankName.indexOf("北京")!=-1){
            	holder.bankLogo.setImageResource(R.drawable.beijin);
            	holder.rl.setBackgroundResource(R.drawable.app_list_corner_round_top_beijin);
            	holder.bankName.setText("北京银行");
            }
            else if(bankName.indexOf("广州市")!=-1){
            	holder.bankLogo.setImageResource(R.drawable.nongcun);//农村
            	holder.rl.setBackgroundResource(R.drawable.app_list_corner_round_top_gzncxys);
            	holder.bankName.setText("广州市农村信用合作社");
            }
            else{
            	holder.bankName.setVisibility(View.VISIBLE);
            	holder.bankLogo.setImageResource(R.drawable.card_list_logo_default);
            	holder.rl.setBackgroundResource(R.drawable.app_list_corner_round_top_default);
            	holder.bankName.setText("其他银行");
            }
        }

        return convertView;
    }

    /**
     * 清除回调接口
     * 
     * 
     */
    public interface UnbindCallback {

        /**
         * click receives the BankDetail of a short tap and delete that of a long press; Onclick
         * invokes both.
         */
        void click(BankDetail detail);
        void delete(BankDetail detail);
    }

    /**
     * Caches one row's child views so getView looks them up only when the row is first inflated.
     */
    class LayoutHolder {
        TextView tvCardcode;
		TextView bankName;
		ImageView bankLogo;
		LinearLayout rl;
		TextView cardType;
		TextView ci_bandcardcheck;
    }

    private class Onclick implements View.OnClickListener,
            View.OnLongClickListener {

        BankDetail bankDetail;
        /**
         * Builds a new BankDetail snapshot from the item's card number, bank code, bank name and
         * bound source, with debitCreditFlag stored as cardType.
         */
        public Onclick(Object bankDetail) {
        		IResponseBindCardItem item=(IResponseBindCardItem)bankDetail;
        		BankDetail detail = new BankDetail();
                detail.bankCardNo=item.bankCardNo;
                detail.bankCode=item.bankCode;
                detail.bankName=item.bankName;
                detail.boundSource=item.boundSource;
                detail.cardType=item.debitCreditFlag;
                this.bankDetail=detail;
        }

        @Override
        public void onClick(View v) {
            // Hands the snapshot to the registered callback. setUnbindCallback must have been
            // called before the row is tapped.
            detecallback.click((BankDetail) bankDetail);
        }
        @Override
        public boolean onLongClick(View v) {
            // A long press routes the same snapshot to the delete callback instead.
            detecallback.delete((BankDetail) bankDetail);
            // Returning true consumes the long press, so onClick is not delivered when the
            // finger lifts.
            return true;
        }
    }

    /**
     * 设置清除回调接口
     * 
     * @param detecallback
     */
    public void setUnbindCallback(UnbindCallback detecallback) {
        // Takes effect for rows bound both before and after this call, because Onclick reads this
        // field only when a gesture fires.
        this.detecallback = detecallback;
    }
    public void updateList(List<IResponseBindCardItem> data) {
        // Only replaces the reference; the rows on screen change after the caller calls
        // notifyDataSetChanged.
        this.data=data;
    }
}
