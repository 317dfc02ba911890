/*
 * Lists IC card transactions passed in the launching intent as a serialized list of string maps,
 * one row per map, with a footer view and an empty view. On SDK 19 and above the status and
 * navigation bars are made translucent and tinted through SystemBarTintManager; older versions get
 * the same layout with default bars. TransactionAdapter reads Amount, Time, Type and Merchant from
 * each map and reuses row views through a ViewHolder2 tag.
 */
package com.chinaums.mpos;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.SystemBarTintManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class EcashDetailActivity extends Activity implements View.OnClickListener { 
		
  @Override
  public void onClick(View v) { 
      if(v == uptl_return) { 
          finish();
      } 
  }
  
  private TextView uptl_title; 
  private ImageView uptl_return;
  private ListView listView;
  /**
   * The same list object taken from the intent extra; it is null when the extra is absent.
   */
  private ArrayList<HashMap<String, String>> transList;

  @Override
  protected void onCreate(Bundle savedInstanceState) { 
      super.onCreate(savedInstanceState); 
      // Both branches set the same layout; only SDK 19 and above add translucent bars and tint
      // colours.
      if (Build.VERSION.SDK_INT >= 19) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);// 设置透明
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);// 设置透明
			setContentView(R.layout.mpos_activity_ecash_detail_list);
			// 创建状态栏的管理实例
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			// 激活状态栏设置
			tintManager.setStatusBarTintEnabled(true);
			// 激活导航栏设置
			tintManager.setNavigationBarTintEnabled(true);
			 // 设置状态栏的背景色;
			tintManager.setStatusBarTintColor(getResources().getColor(R.color.top_title_blue_theme));
			// 设置导航栏的背景色
			tintManager.setNavigationBarTintColor(getResources().getColor(
					R.color.ictransfer_bg));
		} else
      setContentView(R.layout.mpos_activity_ecash_detail_list); 
      uptl_title = (TextView) findViewById(R.id.uptl_title);
      uptl_title.setText("IC卡交易明细查询"); 
      uptl_return = (ImageView) this.findViewById(R.id.uptl_return);
      uptl_return.setVisibility(View.VISIBLE);
      uptl_return.setOnClickListener(this);
      
      listView = (ListView) this.findViewById(R.id.ecash_transaction_detail);
      // ListView shows this view when the adapter reports no items, which includes a missing
      // extra, since getCount returns 0 for a null list.
      listView.setEmptyView(this.findViewById(R.id.ecash_transaction_emptyview));
      
      LayoutInflater inflater=LayoutInflater.from(EcashDetailActivity.this);
      View ecash_lv_footer=inflater.inflate(R.layout.mpos_activity_ecash_detail_list_footview, null);
      // The footer is added before setAdapter, the order older platforms require for
      // addFooterView; it stays visible below the rows.
      listView.addFooterView(ecash_lv_footer);
      
      Intent intent = this.getIntent();
      // Unchecked cast of the serialized extra; each map is expected to carry the four keys the
      // adapter reads.
      ArrayList<HashMap<String, String>> mTransInfoList = (ArrayList<HashMap<String, String>>) intent
      		.getSerializableExtra("TransactionInfoList");
      transList = mTransInfoList;
      
      TransactionAdapter adapter = new TransactionAdapter(EcashDetailActivity.this, transList);
  	  listView.setAdapter(adapter);
  } 
  
  private final class TransactionAdapter extends BaseAdapter {
  	private LayoutInflater inflater;
      private List<HashMap<String, String>> list;

      public TransactionAdapter(Context context, List<HashMap<String, String>> list) {
          inflater = LayoutInflater.from(context);
          this.list = list;
      }

      /**
       * position is assumed to be below getCount; ListView does not pass the footer position to
       * this adapter.
       */
      private HashMap<String, String> getItemAt(int position) {
          return list.get(position);
      }

      @Override
      public final int getCount() {
          // A null list counts as empty rather than failing.
          return (null == list ? 0 : list.size());
      }

      @Override
      public final Object getItem(int position) {
          return getItemAt(position);
      }

      @Override
      public final long getItemId(int position) {
          // Every row reports id 0, so ids cannot tell items apart.
          return 0;
      }

      @Override
      public final View getView(int position, View convertView, ViewGroup parent) {
          final ViewHolder2 holder;
          // A null convertView means the row is new: it is inflated once and its holder stored as
          // the tag, so recycled rows skip findViewById.
          if (null == convertView) {
              convertView = inflater.inflate(R.layout.mpos_activity_ecash_detail_list_item, null);
              holder = new ViewHolder2();
              holder.ecash_trans_amount = (TextView)convertView.findViewById(R.id.ecash_trans_amount);
              holder.ecash_trans_time = (TextView)convertView.findViewById(R.id.ecash_trans_time);
              holder.ecash_trans_type = (TextView)convertView.findViewById(R.id.ecash_trans_type);
              holder.ecash_trans_merchant_mark = (TextView)convertView.findViewById(R.id.ecash_trans_merchant_mark);
              convertView.setTag(holder);
          } else {
              holder = (ViewHolder2) convertView.getTag();
          }

          HashMap<String, String> item = getItemAt(position);
          
          String amount = item.get("Amount");
          // Only the amount is formatted. Time, type and merchant are shown as stored, and a
          // missing key gives null, which TextView shows as empty text.
          holder.ecash_trans_amount.setText(Common.moneyTran(amount, 1));
          
          String time = item.get("Time");
          holder.ecash_trans_time.setText(time);
          
          String type = item.get("Type");
          holder.ecash_trans_type.setText(type);
          
          String merchant = item.get("Merchant");
          holder.ecash_trans_merchant_mark.setText(merchant);
          
          return convertView;
      }

      /**
       * Caches one row's four TextViews; it is stored in the row view's tag and read back when the
       * row is reused.
       */
      public final class ViewHolder2 {
      	TextView ecash_trans_amount;
      	TextView ecash_trans_time;
      	TextView ecash_trans_type;
      	TextView ecash_trans_merchant_mark;
      }
  }
}
