/*
 * Hosts a MessageFragment for the "bizCode" extra under a title bar with back and share buttons,
 * plus a row of menu buttons built from the "confMenu" extra when initMeun is called. Each menu
 * button either opens its target at once (a leaf, or no children) or shows a DropDownMenu of its
 * children. Both paths end in openBizbyType: "url" starts DynamicBizActivity with the value as
 * "to", "biz" prepares and opens a BizPack. Back presses go first to the fragment registered
 * through setSelectedFragment, then to the fragment back stack, then to the default handling.
 * onNewIntent swaps in the new intent's title and fragment.
 */
package com.chinaums.open.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chinaums.open.ui.fragment.BackHandledInferface;
import com.chinaums.open.ui.fragment.BaseFragment;
import com.chinaums.open.ui.fragment.MessageFragment;
import com.chinaums.open.ui.model.DropDownMenu;
import com.chinaums.open.ui.model.MenuInfo;
import com.chinaums.open.ui.model.MenuItem;
import com.chinaums.open.ui.model.TabInfo;
import com.chinaums.opensdk.download.model.BizPack;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.opensdk.util.BizCommonFun;
import com.chinaums.opensdk.util.StringUtils;
import com.chinaums.opensdk.util.UmsLog;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.task.GetShareInfoTask;
import com.welbera.chinaums.common.ui.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class OpenMessageActivity extends OpenBaseActivity implements
		BackHandledInferface, MessageFragment.OnSetMeunListener {

	private LinearLayout menuLayout;
	/**
	 * Parsed from the "children" array of the menu JSON and replaced on each setMenuBtn call.
	 */
	private List<MenuInfo> confMenu = new ArrayList<MenuInfo>();
    /**
     * Built lazily on first use and reused; showTypeDialog clears it before adding each new set of
     * items.
     */
    private DropDownMenu mCouponTypeMenu;

	private ImageView mBackBtn;
	private Button mShareBtn;
	private TextView mTitleTxt;

	/**
	 * Set through setSelectedFragment; it gets the first chance to consume a back press.
	 */
	private BaseFragment mBackHandedFragment;
	
	private Fragment getNewFragment(String bizCode) {
		return MessageFragment.newInstance(bizCode);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.open_msg_main);
		
		MyApplication.getInstance(this).addActivity(this);

		menuLayout = (LinearLayout) findViewById(R.id.menu_layout);

		mBackBtn = (ImageView) findViewById(R.id.head_back_btn);
		mShareBtn = (Button) findViewById(R.id.head_share_btn);
		mTitleTxt = (TextView) findViewById(R.id.head_title_txt);
		
		findViewById(R.id.head_search_btn).setVisibility(View.GONE);
		mTitleTxt.setText(getIntent().getStringExtra("bizName"));

		mBackBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		mShareBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showShareCenter();
			}
		});

        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, getNewFragment(getIntent().getStringExtra("bizCode"))).commit();
        }

	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// setIntent is called, so getIntent() in showShareCenter and initMeun returns the
		// latest intent.
		setIntent(intent);
		mTitleTxt.setText(intent.getStringExtra("bizName"));
		// The title and fragment follow the new intent's bizName and bizCode.
		getSupportFragmentManager().beginTransaction().replace(R.id.container, getNewFragment(intent.getStringExtra("bizCode"))).commit();
		super.onNewIntent(intent);
	}


	@Override
	public void onBackPressed() {
		// The fragment's onBackPressed returning true ends handling; otherwise a back-stack entry
		// is popped, and only an empty stack leaves the activity.
		if (mBackHandedFragment == null || !mBackHandedFragment.onBackPressed()) {
			if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
				super.onBackPressed();
			} else {
				getSupportFragmentManager().popBackStack();
			}
		}
	}
	
	@Override
	protected void refreshData() {
	}

	/**
	 * Old buttons are removed first so repeated calls do not pile up; an empty JSON leaves the row
	 * blank. Width 0 with weight 1 splits the row evenly, e.g. three children get a third each.
	 */
	private void setMenuBtn(String menuJson) {
		menuLayout.removeAllViews();
		if (!StringUtils.isEmpty(menuJson)) {
			confMenu = JSON.parseArray(JSON.parseObject(menuJson).getString("children"), MenuInfo.class);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
			params.weight = 1;

			for (int i = 0; i < confMenu.size(); i++) {
				final MenuInfo obj = confMenu.get(i);
				// 判断下级菜单是否为空，或者是否为页面
				TextView b = new Button(this);

				// The background marks buttons that open a submenu, using the same
				// leaf-or-no-children test as the click handler.
				if (!"1".equals(obj.getAttributes().getIsLeaf())
						&& obj.getChildren().size() > 0) {
					b.setBackgroundResource(R.drawable.open_tab_background_holo_light);
				} else {
					b.setBackgroundResource(R.drawable.open_tab_background_holo_light_2);
				}
				b.setSingleLine(true);
				b.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
				b.setText(obj.getText());
				b.setTag(obj);

				b.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The tag holds the MenuInfo set when the button was built.
						MenuInfo menuInfo = (MenuInfo) v.getTag();
						TabInfo sub = menuInfo.getAttributes();
						if ("1".equals(sub.getIsLeaf())
								|| menuInfo.getChildren().size() == 0) {
							openBizbyType(sub);
							return;
						} else {
							List<MenuItem> subObj = new ArrayList<MenuItem>();
							for (int i = 0; i < menuInfo.getChildren().size(); i++) {
								MenuInfo subMenu = menuInfo.getChildren().get(
										i);
								// The position becomes the item id and the child's TabInfo the
								// tag, which the selection listener casts back for openBizbyType.
								subObj.add(new MenuItem(String.valueOf(i),
										subMenu.getText(), 0, null, subMenu
												.getAttributes()));
							}

							showTypeDialog(subObj, v);
						}

					}
				});
				menuLayout.addView(b, params);
			}

		}
	}
	
	final void showShareCenter() {
		new GetShareInfoTask(this, getIntent().getStringExtra("bizCode")).execute();
	}

    /**
     * Types other than "url" and "biz" do nothing.
     */
    final void openBizbyType(TabInfo sub) {
        String type = sub.getType();
        if ("url".equals(type)) {
            Intent intent = new Intent(this, DynamicBizActivity.class);
            intent.putExtra("to", sub.getValue());
            startActivity(intent);
        } else if ("biz".equals(type)) {
            prepareNOpenBizPack(sub.getValue());
        }
    }
	
	/**
	 * Any failure while looking up or opening the pack is logged and swallowed; the finish
	 * callback does nothing.
	 */
	public void prepareNOpenBizPack(String value){
		try{
			BizPack dynamicBizPack = DynamicResourceManager.getInstance().getBiz(value);
			BizCommonFun bizCommonFun = new BizCommonFun(this, dynamicBizPack, null, new BizCommonFun.BizCommonCallback() {

				@Override
				public void onFinish() {

				}
			});
			bizCommonFun.prepareNOpenPack();
		}catch(Exception e){
			UmsLog.e("", e);
		}
		
	}
	
	/**
	 * pupwindowView is the tapped menu button, used as the anchor for the drop-down.
	 */
	final void showTypeDialog(List<MenuItem> info, View pupwindowView) {
		if (mCouponTypeMenu == null) {
            mCouponTypeMenu = new DropDownMenu(this,0);
		}
		mCouponTypeMenu.removeAll();
		for (MenuItem i : info) {
            mCouponTypeMenu.add(i);
		}
        mCouponTypeMenu.setOnItemSelectedListener(new DropDownMenu.OnItemSelectedListener() {
			@Override
			public void onItemSelected(MenuItem item, int position) {
				TabInfo type = (TabInfo) item.getTag();
				openBizbyType(type);
			}
		});
        mCouponTypeMenu.show(pupwindowView, 0);
	}

	@Override
	public void setSelectedFragment(BaseFragment selectedFragment) {
        this.mBackHandedFragment = selectedFragment;
	}

	/**
	 * Reads "confMenu" from the current intent, which onNewIntent keeps up to date.
	 */
	@Override
	public void initMeun() {
		//为消息页面设置菜单
		setMenuBtn(getIntent().getStringExtra("confMenu"));
	}
}
