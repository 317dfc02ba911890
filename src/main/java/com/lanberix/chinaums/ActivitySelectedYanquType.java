/*
 * Lists the CacheItem entries a caller passes in the "selectedYuanquList" extra, and returns the
 * tapped one to that caller as "yuanquInfo" with RESULT_OK before closing the screen.
 */
package com.lanberix.chinaums;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.welbera.bizapp.CacheItem;

import com.welbera.chinaums.common.adapter.YuanquNameAdpter;
import com.welbera.chinaums.common.ui.BasicActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 园区商户列表
 */
public class ActivitySelectedYanquType extends BasicActivity implements View.OnClickListener{
	private static final String TAG = "ActivityYuanquName";
	private ImageView back;
	private ListView listView;
	private List<CacheItem> selectedYuanquList = null;
	YuanquNameAdpter nameAdpter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuanquname_list);
        TextView tv = (TextView)findViewById(R.id.uptl_title);
	    tv.setText("园区列表");
	    back = (ImageView)findViewById(R.id.uptl_return);
	    back.setVisibility(View.VISIBLE);
	    back.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.yuanquName_listview);
        selectedYuanquList = new ArrayList<CacheItem>();
        // The empty list above is replaced by the extra, so callers must supply it, because size()
        // is read on it below.
        selectedYuanquList = (List<CacheItem>) getIntent().getSerializableExtra("selectedYuanquList");
        nameAdpter = new YuanquNameAdpter(mContext, selectedYuanquList);
        listView.setAdapter(nameAdpter);
        for(int i=0;i<selectedYuanquList.size();i++){
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// The item comes from the adapter by position, so it matches the row order built
				// from the passed list.
				intent.putExtra("yuanquInfo", (CacheItem)nameAdpter.getItem(position));
				setResult(RESULT_OK, intent);
				finish();
			}
        });
	}
	@Override
	public void onClick(View v) {
		if(v==back){
    		finish();
    		// The slide-out animation applies only when leaving through the title-bar back image.
    		overridePendingTransition(R.anim.stickshow, R.anim.slide_out_bottom);
    	}
	}
}
