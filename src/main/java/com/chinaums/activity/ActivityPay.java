/*
 * Runs a payment screen: it reads the order bundle, the allowed pay-type codes and a stored
 * default tab, parses the order JSON for amount and order id, and starts an order-info request. Up
 * to three payment fragments (account, card, box) go into a ViewPager. Only enabled ones are
 * added, so pager positions shift when an earlier tab is absent. highlightTab works on a logical
 * tab number (0 account, 1 card, 2 box), and the click handler, page listener and tab selectors
 * translate between pager position and that number. initPayTabs and selectDefaultTab use the views
 * bound in onCreate, so they must run after it.
 */
package com.chinaums.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinaums.fragments.AccountPayFragment;
import com.chinaums.fragments.CardPayFragment;
import com.chinaums.fragments.FragmentBoxPay;
import com.chinaums.fragments.pager.FragmentListAdapter;
import com.chinaums.mpos.TransactionInfo;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetCommonInfo;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.JsonHelper;
import com.welbera.chinaums.user.request.RequestGetOrderInfo;
import cn.welbera.util.BizAppUtil;
import cn.welbera.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class ActivityPay extends BasicActivity implements View.OnClickListener {

	/**
	 * Static, so it is shared by every instance of this screen; onStop clears it.
	 */
	public static boolean isActive = false;

	/**
	 * Pay-type code strings from the Intent's choosePayType extra, replaced in onCreate;
	 * initPayTabs tests exact membership to decide which tabs exist.
	 */
	public static List<String> chosenPayTypes = new ArrayList<String>();
	/**
	 * 默认的tab标志
	 */
	public static int defaultTab = 0;

	/**
	 * Raw amount string from the order JSON, exposed alongside the private amount field.
	 */
	public String amountText;
	private LinearLayout infoLayout;
	private RelativeLayout firstInfoLayout;
	TextView operTypeNameView;
	TextView operTypeValueView;
	TextView orderIdNameView;
	TextView orderIdValueView;
	TextView billNoNameView;
	TextView billNoValueView;
	TextView orderTimeNameView;
	TextView orderTimeValueView;
	LinearLayout billNoLayout;
	LinearLayout threeTabLayout;
	TextView oneTabView;
	View tabLine;
	TextView amountView;

	Bundle orderData;
	Bundle savedInstanceState;
	// 是否是第三方支付
	private boolean isThirdPayment = false;

	ImageView expandArrow;
	Button leftTabButton;
	Button middleTabButton;
	Button rightTabButton;
	private boolean isInfoExpanded = false;// 是否展开

	final TabPageListener pageListener = new TabPageListener();
	ViewPager tabPager;
	FragmentListAdapter pagerAdapter;
	/**
	 * Enabled fragments in fixed order account, card, box, each added only if enabled; an index
	 * here equals the pager position.
	 */
	ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	AccountPayFragment accountPayFragment;
	String accountPayTag = "mFragmentAccountPay";

	CardPayFragment cardPayFragment;
	String cardPayTag = "FragmentCardPay";

	FragmentBoxPay boxPayFragment;
	String boxPayTag = "FragmentBoxPay";

	/**
	 * Integer form of amount, 0 when the JSON amount is empty or absent.
	 */
	int amountValue;
	String amount;
	String payData = "";
	String payJson = "";
	String orderId;
	/**
	 * Both start true; initPayTabs clears boxDefault when 5 is the only box-group code, and clears
	 * cardDefault when the box group is enabled without 5.
	 */
	Boolean boxDefault = true;
	Boolean cardDefault = true;

	boolean pending = false;

	boolean needsRefresh = false;

	/***
	 * 选择第一个tab
	 */
	final void selectFirstTab() {
		// The pager always goes to position 0 and only the lit button varies: the first of
		// account, card, box that is present, in that order.
		if (fragments.indexOf(accountPayFragment) != -1) {
			tabPager.setCurrentItem(0);
			highlightTab(0);
		} else if (fragments.indexOf(cardPayFragment) != -1) {
			tabPager.setCurrentItem(0);// 无第一项时，第二项成为第一项
			highlightTab(1);
		} else {
			tabPager.setCurrentItem(0);
			highlightTab(2);
		}
	}

	/**
	 * 根据可选的支付方式初始化各支付tab
	 */
	final void initPayTabs() {
		// Fragments are looked up by tag first so any the FragmentManager already holds are
		// reused; only newly built ones are added to the transaction.
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		tabPager = (ViewPager) findViewById(R.id.tab_pager);
		// All buttons start hidden; each block below reveals its own button only when its pay type
		// is enabled.
		leftTabButton.setVisibility(View.GONE);
		middleTabButton.setVisibility(View.GONE);
		rightTabButton.setVisibility(View.GONE);

		// Any one of these codes enables the account tab; duplicates in the list still add the
		// fragment once because each block runs once.
		if (chosenPayTypes.contains("3") || chosenPayTypes.contains("2") || chosenPayTypes.contains("2-1")
				|| chosenPayTypes.contains("2-2") || chosenPayTypes.contains("6") || chosenPayTypes.contains("6-1")
				|| chosenPayTypes.contains("6-2")) {
			accountPayFragment = (AccountPayFragment) fragmentManager.findFragmentByTag(accountPayTag);
			if (accountPayFragment == null) {
				accountPayFragment = new AccountPayFragment();
				transaction.add(R.id.tab_pager, accountPayFragment, accountPayTag);
			}
			fragments.add(accountPayFragment);
			leftTabButton.setVisibility(View.VISIBLE);
			// Password fields are cleared each time the tabs are built, including on a reused
			// fragment.
			accountPayFragment.clearPasswords();
		}

		if (chosenPayTypes.contains("1") || chosenPayTypes.contains("1-1") || chosenPayTypes.contains("1-2")
				|| chosenPayTypes.contains("4") || chosenPayTypes.contains("4-2") || chosenPayTypes.contains("4-1")) {
			cardPayFragment = (CardPayFragment) fragmentManager.findFragmentByTag(cardPayTag);
			if (cardPayFragment == null) {
				cardPayFragment = new CardPayFragment();
				transaction.add(R.id.tab_pager, cardPayFragment, cardPayTag);
			}
			fragments.add(cardPayFragment);
			middleTabButton.setVisibility(View.VISIBLE);
		}

		// Example: codes {"5"} alone set boxDefault false, so the fragment is built with
		// FragmentBoxPay(1); {"0","5"} keep boxDefault true; {"9"} without 5 sets cardDefault
		// false.
		if (chosenPayTypes.contains("0") || chosenPayTypes.contains("9") || chosenPayTypes.contains("10")
				|| chosenPayTypes.contains("5")) {
			if (chosenPayTypes.contains("5")) {
				if (!chosenPayTypes.contains("0") && !chosenPayTypes.contains("9") && !chosenPayTypes.contains("10")) {
					boxDefault = false;
				}
			} else {
				cardDefault = false;
			}
			// boxDefault only picks the constructor when no tagged fragment exists; a fragment
			// found by tag is kept as it is.
			boxPayFragment = (FragmentBoxPay) fragmentManager.findFragmentByTag(boxPayTag);
			if (boxPayFragment == null) {
				if (!boxDefault) {
					boxPayFragment = new FragmentBoxPay(1);
				} else {
					boxPayFragment = new FragmentBoxPay();
				}
				transaction.add(R.id.tab_pager, boxPayFragment, boxPayTag);
			}
			fragments.add(boxPayFragment);
			rightTabButton.setVisibility(View.VISIBLE);
			boxPayFragment.clearPasswordEd();
			boxPayFragment.setBtBoxBtnClickListener(new PayStartSwipeListener(this));
		}

		// Committed and flushed synchronously so the fragments are attached before the adapter
		// below hands them to the pager.
		transaction.commit();
		fragmentManager.executePendingTransactions();

		pagerAdapter = new FragmentListAdapter(this, fragments);
		tabPager.setAdapter(pagerAdapter);
		tabPager.setOnPageChangeListener(pageListener);

		Fragment fragment = pagerAdapter.getItem(0);
		// With one enabled method the button bar and line are replaced by a single title;
		// otherwise the button for the fragment on page 0 is highlighted.
		if (pagerAdapter.getCount() == 1) {
			// 只有一种支付方式时显示单个标题
			oneTabView.setVisibility(View.VISIBLE);
			threeTabLayout.setVisibility(View.GONE);
			tabLine.setVisibility(View.GONE);
			if (fragment == boxPayFragment) {
				oneTabView.setText(R.string.activity_pay_box);
			} else if (fragment == cardPayFragment) {
				oneTabView.setText(R.string.activity_pay_cardnum);
			} else if (fragment == accountPayFragment) {
				oneTabView.setText(R.string.activity_pay_quickpay);
			}
		} else {
			oneTabView.setVisibility(View.GONE);
			threeTabLayout.setVisibility(View.VISIBLE);
			tabLine.setVisibility(View.VISIBLE);
			if (fragment == boxPayFragment) {
				highlightTab(2);
			} else if (fragment == cardPayFragment) {
				highlightTab(1);
			} else if (fragment == accountPayFragment) {
				highlightTab(0);
			}
		}
	}

	/**
	 * 选中默认的tab，不存在时选择第一个tab
	 */
	final void selectDefaultTab() {
		// The pager index is looked up in fragments rather than taken from defaultTab, because a
		// missing earlier tab shifts later ones left. Example: card and box enabled with
		// defaultTab 2 gives index 1. A value outside 0 to 2 changes nothing.
		if (defaultTab == 0) {
			int index = fragments.indexOf(accountPayFragment);
			if (index != -1) {
				tabPager.setCurrentItem(index);
				highlightTab(0);
			} else {
				selectFirstTab();
			}
		} else if (defaultTab == 1) {
			int index = fragments.indexOf(cardPayFragment);
			if (index != -1) {
				tabPager.setCurrentItem(index);
				highlightTab(1);
			} else {
				selectFirstTab();
			}
		} else if (defaultTab == 2) {
			int index = fragments.indexOf(boxPayFragment);
			if (index != -1) {
				tabPager.setCurrentItem(index);
				highlightTab(2);
			} else {
				selectFirstTab();
			}
		}
	}

	/**
	 * 切换时设置当前tab的选中状态
	 * 
	 * @param position
	 */
	public final void highlightTab(int position) {
		// position is the logical tab, not the pager index. Each case selects its button and
		// resets the other two. It then swaps drawables when fewer than three tabs show, so the
		// visible buttons keep end-piece shapes. With one tab, that single button gets the plain
		// blue background.
		switch (position) {
		case 0:
			leftTabButton.setBackgroundResource(R.drawable.paytab_left_selected);
			leftTabButton.setTextColor(Color.parseColor("#ffffff"));

			middleTabButton.setBackgroundResource(R.drawable.paytab_middle_normal);
			middleTabButton.setTextColor(Color.parseColor("#4a5a89"));

			rightTabButton.setBackgroundResource(R.drawable.paytab_right_normal);
			rightTabButton.setTextColor(Color.parseColor("#4a5a89"));

			// With account and card only, the middle button is the right end of the bar, so it
			// takes the right-end normal shape.
			if (pagerAdapter.getCount() == 2) {
				if (pagerAdapter.getItem(0) == accountPayFragment && pagerAdapter.getItem(1) == cardPayFragment) {
					middleTabButton.setBackgroundResource(R.drawable.paytab_right_normal);
					middleTabButton.setTextColor(Color.parseColor("#4a5a89"));
				}
				if (pagerAdapter.getItem(0) == cardPayFragment) {
					middleTabButton.setBackgroundResource(R.drawable.paytab_left_selected);
					middleTabButton.setTextColor(Color.parseColor("#ffffff"));
				}
			} else if (pagerAdapter.getCount() == 1) {
				if (pagerAdapter.getItem(0) == accountPayFragment) {
					leftTabButton.setBackgroundResource(R.drawable.button_blue_normal);
					leftTabButton.setTextColor(Color.parseColor("#ffffff"));
				}
			}

			break;
		case 1:
			middleTabButton.setBackgroundResource(R.drawable.paytab_middle_selected);
			middleTabButton.setTextColor(Color.parseColor("#ffffff"));

			leftTabButton.setBackgroundResource(R.drawable.paytab_left_normal);
			leftTabButton.setTextColor(Color.parseColor("#4a5a89"));

			rightTabButton.setBackgroundResource(R.drawable.paytab_right_normal);
			rightTabButton.setTextColor(Color.parseColor("#4a5a89"));

			// Two tabs: card after account is the right end (right_selected); card before box is
			// the left end (left_selected).
			if (pagerAdapter.getCount() == 2) {
				if (pagerAdapter.getItem(1) == cardPayFragment) {
					middleTabButton.setBackgroundResource(R.drawable.paytab_right_selected);
					middleTabButton.setTextColor(Color.parseColor("#ffffff"));
				}
				if (pagerAdapter.getItem(1) == boxPayFragment && pagerAdapter.getItem(0) == cardPayFragment) {
					middleTabButton.setBackgroundResource(R.drawable.paytab_left_selected);
					middleTabButton.setTextColor(Color.parseColor("#ffffff"));
				}
			} else if (pagerAdapter.getCount() == 1) {
				if (pagerAdapter.getItem(0) == cardPayFragment) {
					middleTabButton.setBackgroundResource(R.drawable.button_blue_normal);
					middleTabButton.setTextColor(Color.parseColor("#ffffff"));
				}
			}
			break;
		case 2:
			rightTabButton.setBackgroundResource(R.drawable.paytab_right_selected);
			rightTabButton.setTextColor(Color.parseColor("#ffffff"));

			middleTabButton.setBackgroundResource(R.drawable.paytab_middle_normal);
			middleTabButton.setTextColor(Color.parseColor("#4a5a89"));

			leftTabButton.setBackgroundResource(R.drawable.paytab_left_normal);
			leftTabButton.setTextColor(Color.parseColor("#4a5a89"));

			// With card before box, the middle button keeps the left-end normal shape while box is
			// selected.
			if (pagerAdapter.getCount() == 2) {
				if (pagerAdapter.getItem(0) == cardPayFragment) {
					middleTabButton.setBackgroundResource(R.drawable.paytab_left_normal);
					middleTabButton.setTextColor(Color.parseColor("#4a5a89"));
				}
			} else if (pagerAdapter.getCount() == 1) {
				if (pagerAdapter.getItem(0) == boxPayFragment) {
					rightTabButton.setBackgroundResource(R.drawable.button_blue_normal);
					rightTabButton.setTextColor(Color.parseColor("#ffffff"));
				}
			}
			break;
		}
	}

	/**
	 * 是否为第三方支付
	 */
	public final boolean isThirdPayment() {
		return isThirdPayment;
	}

	public final boolean isCurrentFragment(Fragment fragment) {
		// Returns false until the pager and adapter exist; after that it compares the adapter's
		// position for the fragment with the pager's current item.
		if (pagerAdapter == null || tabPager == null) {
			return false;
		}

		return pagerAdapter.getItemPosition(fragment) == tabPager.getCurrentItem();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Result code 101 ends handling before any request code is checked.
		if (resultCode == 101) {
			return;
		} else if (requestCode == BINDCARD_RESULT && resultCode == RESULT_OK) {
			boxPayFragment.setCardEt();
		} else if (requestCode == 100 && resultCode == RESULT_OK) {
			cardPayFragment.onActivityResult(requestCode, resultCode, data);
		} else if (requestCode == 8) {
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK, data);
				finish();
			} else if (resultCode == RESULT_CANCELED || resultCode == 1000) {
				if (data != null) {
					TransactionInfo info = (TransactionInfo) data.getParcelableExtra("TransactionInfo");
					String error = info.errorMessage;
					if (org.apache.commons.lang3.StringUtils.isNotBlank(error)) {
						showToast(error);
					}
				}
			}
		} else if (data != null && !isKeepOriginal) {
			setResult(resultCode, data);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// Back does not close directly; a hint dialog asks first, and its handler receives this
		// activity.
		Common.showHintDialog(mContext, getResources().getString(R.string.prompt),
				getResources().getString(R.string.activity_pay_give_up), new PayCancelHandler(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.uptl_return:
			onBackPressed();
			break;
		case R.id.firstInfoLine:
			// The header row toggles the detail area and flips the arrow to match.
			isInfoExpanded = !isInfoExpanded;
			if (isInfoExpanded) {
				expandArrow.setBackgroundResource(R.drawable.arrow_up);
				infoLayout.setVisibility(View.VISIBLE);
			} else {
				expandArrow.setBackgroundResource(R.drawable.arrow_down);
				infoLayout.setVisibility(View.GONE);
			}
			break;
		// Tapping the expanded detail area collapses it.
		case R.id.broadinfolayout:
			isInfoExpanded = false;
			expandArrow.setBackgroundResource(R.drawable.arrow_down);
			infoLayout.setVisibility(View.GONE);
			break;
		case R.id.but1:
			// The left button is shown only when account is enabled, and account is always first,
			// so its page is 0.
			tabPager.setCurrentItem(0);
			highlightTab(0);
			break;
		case R.id.but2:
			// With two tabs where card comes first (card and box), card is page 0; otherwise card
			// follows account on page 1.
			if (pagerAdapter.getCount() == 2) {
				if (pagerAdapter.getItem(0) == cardPayFragment) {
					tabPager.setCurrentItem(0);
					highlightTab(1);
					break;
				}
			}
			tabPager.setCurrentItem(1);
			highlightTab(1);
			break;
		case R.id.but3:
			// Box is always last: page 1 with two tabs, page 2 with three.
			if (pagerAdapter.getCount() == 2) {
				tabPager.setCurrentItem(1);
				highlightTab(2);
			} else {
				tabPager.setCurrentItem(2);
				highlightTab(2);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The bundle is stored on the instance so later code can consult it.
		this.savedInstanceState = savedInstanceState;
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_pay);

		orderData = getIntent().getBundleExtra("data");
		isThirdPayment = getIntent().getBooleanExtra("is3rdPayment", false);
		chosenPayTypes = getIntent().getStringArrayListExtra("choosePayType");
		String defaultTabStr = BizAppUtil.getTempValue(this, "default_pay_tab");
		// An empty stored value means tab 0; anything else is parsed as an integer.
		defaultTab = defaultTabStr.equals("") ? 0 : Integer.parseInt(defaultTabStr);

		infoLayout = (LinearLayout) findViewById(R.id.broadinfolayout);
		infoLayout.setOnClickListener(this);
		infoLayout.setVisibility(View.GONE);

		firstInfoLayout = (RelativeLayout) findViewById(R.id.firstInfoLine);
		firstInfoLayout.setOnClickListener(this);

		operTypeNameView = (TextView) findViewById(R.id.operTypeName);
		operTypeValueView = (TextView) findViewById(R.id.operTypeValue);
		orderIdNameView = (TextView) findViewById(R.id.orderIdName);
		orderIdValueView = (TextView) findViewById(R.id.orderIdValue);
		billNoNameView = (TextView) findViewById(R.id.billNoName);
		billNoValueView = (TextView) findViewById(R.id.billNoValue);
		orderTimeNameView = (TextView) findViewById(R.id.orderTimeName);
		orderTimeValueView = (TextView) findViewById(R.id.orderTimeValue);

		billNoLayout = (LinearLayout) findViewById(R.id.billNoName_Value_layout);
		threeTabLayout = (LinearLayout) findViewById(R.id.activity_pay_three_tab_layout);
		oneTabView = (TextView) findViewById(R.id.activity_pay_one_tab);
		tabLine = findViewById(R.id.activity_pay_line);

		tabPager = (ViewPager) findViewById(R.id.tab_pager);
		leftTabButton = (Button) findViewById(R.id.but1);
		middleTabButton = (Button) findViewById(R.id.but2);
		rightTabButton = (Button) findViewById(R.id.but3);

		// Tab buttons stay hidden until initPayTabs reveals the enabled ones.
		leftTabButton.setVisibility(View.GONE);
		middleTabButton.setVisibility(View.GONE);
		rightTabButton.setVisibility(View.GONE);

		expandArrow = (ImageView) findViewById(R.id.broadenBt);
		leftTabButton.setOnClickListener(this);
		middleTabButton.setOnClickListener(this);
		rightTabButton.setOnClickListener(this);

		// data[1] 为订单的 JSON 数据
		payData = orderData.getStringArray("data")[0];
		// When the second data entry is null, payJson stays empty, amount stays null and no order
		// request is sent.
		if (orderData.getStringArray("data")[1] != null) {
			payJson = orderData.getStringArray("data")[1];

			try {
				JSONObject checkOrderResJson = new JSONObject(payJson);
				amount = JsonHelper.getHtmlText(checkOrderResJson, "amount");
				amountText = amount;
				// Empty or missing amount counts as 0; for example "1250" gives 1250 and "" gives
				// 0.
				amountValue = (amount != null && !amount.equals("")) ? Integer.parseInt(amount) : Integer
						.parseInt("0");
				orderId = JsonHelper.getHtmlText(checkOrderResJson, "orderId");
				// Falls back to TransId when orderId is empty or absent.
				if (UrlUtil.isNullString(orderId)) {
					orderId = JsonHelper.getHtmlText(checkOrderResJson, "TransId");
				}

				RequestGetOrderInfo requestOrderInfo = new RequestGetOrderInfo();
				requestOrderInfo.orderId = orderId;
				requestOrderInfo.msgType = UmsConstant.FunctionTagTable.GET_ORDERINFO.getMsgType();
				// The task reports to orderInfoCallBack, a field initialised at declaration and so
				// already set before onCreate runs.
				CommonInfoTask orderTask = new CommonInfoTask(this, true, true, orderInfoCallBack);
				orderTask.execute(new IGetCommonInfo[] { requestOrderInfo });

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		amountView = (TextView) findViewById(R.id.amount);
		amountView.setText(Common.moneyTran(amount, 1));
		amountView.setSingleLine();

		((TextView) findViewById(R.id.uptl_title)).setText("支付中心");
		ImageView back = (ImageView) findViewById(R.id.uptl_return);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// For third-party payments the base class's background flags are reset here and set again
		// in onResume.
		if (isThirdPayment) {
			isCanBackground = true;
		}
		// Password fields in both fragments are cleared before the screen is destroyed.
		if (boxPayFragment != null) {
			boxPayFragment.clearPasswordEd();
		}
		if (accountPayFragment != null) {
			accountPayFragment.clearPasswords();
		}

		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isThirdPayment) {
			isRunBackground = true;
			isCanBackground = false;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		isActive = false;
	}

	/**
	 * 监听Tab界面切换事件
	 */
	private final class TabPageListener implements ViewPager.OnPageChangeListener {
		@Override
		public final void onPageScrollStateChanged(int state) {
		}

		@Override
		public final void onPageScrolled(int possition, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public final void onPageSelected(int possition) {
			// With two tabs the page index differs from the logical tab: page 0 holding card means
			// tab 1, and page 1 holding box means tab 2. Otherwise the page index is passed
			// through unchanged.
			if (pagerAdapter.getCount() == 2) {

				Fragment fragment = pagerAdapter.getItem(possition);
				if (possition == 0) {
					if (fragment == cardPayFragment) {
						highlightTab(1);
					} else {
						highlightTab(possition);
					}
				}

				if (possition == 1) {
					if (fragment == boxPayFragment) {
						highlightTab(2);
					} else {
						highlightTab(possition);
					}
				}
			} else {
				highlightTab(possition);
			}
		}
	}

	/**
	 * Both callbacks receive this activity; orderInfoCallBack is the one handed to the order-info
	 * task in onCreate.
	 */
	IUpdateData updateCallback = new PayOrderInfoCallback(this);
	ICallBack orderInfoCallBack = new PayResponseCallBack(this);

}
