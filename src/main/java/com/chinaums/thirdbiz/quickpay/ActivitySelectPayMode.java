/*
 * Shows a screen for choosing how to pay: by account balance, by one of the bound bank cards
 * listed in cardListView, or by adding a new card first. Each onResume sends two InfoTask
 * requests, one for the balance and one for the bound cards. Their ICallBack objects route the
 * reply bytes through handleResponse to BalanceUpdateData and CardQueryUpdateData, which write
 * into balanceText, balanceView, bindCards and cardAdapter. A choice closes the screen with
 * RESULT_OK and a "payMethod" extra: "01" for balance, or "02" plus card details. Adding a card
 * opens another screen for request 101, and its successful result is passed straight back to the
 * caller.
 */
package com.chinaums.thirdbiz.quickpay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.activity.ActivityPay;
import com.lanberix.chinaums.R;
import com.lanberix.chinaums.home.MyListView;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.ConfigInfo;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.ui.ComBizAppPermission;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.request.RequestVABalance;
import com.welbera.chinaums.user.request.RequestVAQueryCard;
import com.welbera.chinaums.user.response.IResponseBindCardItem;

import de.akquinet.android.androlog.Log;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择支付方式
 */
public class ActivitySelectPayMode extends BasicActivity implements View.OnClickListener {

    private MyListView cardListView;
    private View footerView;

    private TextView titleView;
    private ImageView returnView;
    private Button addCardButton;
    /**
     * The "data" bundle from the launching intent. onCreate reads payChoices from it, the add-card
     * screen receives it as its "data" extra, and the swipe path stores a string array into it.
     */
    Bundle payData;
    /**
     * Codes that pick the card type to query and the pageFrom sent to the add-card screen. Here
     * they are tested in the order "25", "25-1", "25-2".
     */
    ArrayList<String> payChoices;
    /**
     * The balance row's name TextView. It shows "账户余额" until BalanceUpdateData appends the
     * formatted balance; balanceText stays empty until then.
     */
    TextView balanceView;
    String balanceText = "";

    /**
     * Starts empty so the adapter always has a list. CardQueryUpdateData replaces it only when a
     * reply succeeds with at least one card.
     */
    ArrayList<IResponseBindCardItem> bindCards = new ArrayList<IResponseBindCardItem>();

    /**
     * Each ICallBack is paired with the IUpdateData below it: the callback hands raw reply bytes
     * to handleResponse together with its updater.
     */
    ICallBack balanceCallBack = new SelectPayModeBalanceCallBack(this);

    IUpdateData balanceUpdater = new BalanceUpdateData(this);

    ICallBack cardCallBack = new CardQueryCallBack(this);

    IUpdateData cardUpdater = new CardQueryUpdateData(this);

    /**
     * Created in onCreate. CardQueryUpdateData uses it, and the requests that lead there start
     * only in onResume, which runs after onCreate.
     */
    CardListAdapter cardAdapter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 101, the add-card screen started by SelectPayModeAddCardPermission, is
        // acted on. On RESULT_OK its intent becomes this screen's result unchanged and the screen
        // closes. Any other code or result leaves the screen open.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View arg0) {
        // The footer's add-card row and the title bar's add-card button share one branch.
        switch (arg0.getId()) {
        case R.id.uptl_return:
            finish();
            break;
        case R.id.thirdpay_addcard_layout:
        case R.id.uptl_addcard_img:
            // The add-card screen opens only from the permission callback's handleSuccess; its
            // handleCancel does nothing, so the user stays here.
            ComBizAppPermission.skipToCheckPermission(ActivitySelectPayMode.this, "4",
                    new SelectPayModeAddCardPermission(this));
            break;
        case R.id.thirdpay_account_layout:
            // A balance choice returns only payMethod "01", with no card fields.
            Intent i = new Intent();
            i.putExtra("payMethod", "01");
            setResult(RESULT_OK, i);
            finish();
            break;
        case R.id.thirdpay_swipecard_layout:
            // Reads the launching bundle with defaults: a missing orderId becomes "", a missing
            // amount becomes "0" and a missing isThirdPay becomes false.
            Bundle data = getIntent().getBundleExtra("data");
            String orderId = data.getString("orderId", "");
            String amount = data.getString("amount", "0");
            boolean isThirdPay = data.getBoolean("isThirdPay", false);

            Intent cashintent = new Intent(ActivitySelectPayMode.this, ActivityPay.class);
            // ActivityPay receives this fixed type list rather than payChoices.
            ArrayList<String> selectPayTypes = new ArrayList<String>();
            selectPayTypes.add("0");
            selectPayTypes.add("5");
            cashintent.putExtra("choosePayType", selectPayTypes);
            cashintent.putExtra("isPayCenter", true);
            cashintent.putExtra("is3rdPayment", isThirdPay);
            JSONObject tranInfoJson = new JSONObject();// 交易数据的JsonObject
            try {
                tranInfoJson.put("webpathString", "");
                tranInfoJson.put("orderId", orderId);
                tranInfoJson.put("amount", amount);
                tranInfoJson.put("version", ConfigInfo.getClientInfo().getClientVersion());

                // The payload is a two-element array, the tag "thirdPay" and then the JSON text.
                // If a JSON put throws, the log records it and ActivityPay still starts, but
                // without a "data" extra.
                payData.putStringArray("data", new String[] { "thirdPay", tranInfoJson.toString() });
                cashintent.putExtra("data", payData);
            } catch (JSONException e) {
                Log.e("JSONException:" + e.getMessage());
            }

            cashintent.putExtra("pageFrom", "selectPayMode");
            // Started without a request code, and this screen stays open, unlike the other
            // choices, which set a result and finish.
            startActivity(cashintent);
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds, in order: the title bar with return and add-card buttons, the balance row, a
        // footer holding the add-card row and the swipe row, and then the adapter over bindCards.
        setContentView(R.layout.activity_select_paymode);
        payData = getIntent().getBundleExtra("data");
        // Expects the launching intent to carry a "data" bundle with a "payChoices" list; onResume
        // reads that list without a null check.
        payChoices = payData.getStringArrayList("payChoices");
        titleView = (TextView) findViewById(R.id.uptl_title);
        titleView.setText(R.string.thirdpay_select_paymode_title);
        returnView = (ImageView) findViewById(R.id.uptl_return);
        returnView.setVisibility(View.VISIBLE);
        addCardButton = (Button) findViewById(R.id.uptl_addcard_img);
        // The text is cleared so that only the add-card drawable shows on the button.
        addCardButton.setText("");
        addCardButton.setVisibility(View.VISIBLE);
        addCardButton.setBackgroundResource(R.drawable.thirdpay_addcard_img);
        cardListView = (MyListView) findViewById(R.id.thirdpay_card_listview);

        returnView.setOnClickListener(this);
        addCardButton.setOnClickListener(this);

        // The balance row reuses the bound-card item layout, so its name TextView doubles as
        // balanceView.
        LinearLayout accountBalanceLL = (LinearLayout) findViewById(R.id.thirdpay_account_layout);
        View textLeftSpaceTV1 = accountBalanceLL.findViewById(R.id.bindCard_left_space);
        textLeftSpaceTV1.setVisibility(View.VISIBLE);
        TextView cardNameAndTypeTV = (TextView) accountBalanceLL.findViewById(R.id.bindCard_name_and_cardtype);
        balanceView = cardNameAndTypeTV;
        cardNameAndTypeTV.setText("账户余额");
        accountBalanceLL.setOnClickListener(this);

        footerView = LayoutInflater.from(this).inflate(R.layout.thirdpay_bindcard_footview, null);
        LinearLayout addCardLayout = (LinearLayout) footerView.findViewById(R.id.thirdpay_addcard_layout);
        TextView tx_space = (TextView) addCardLayout.findViewById(R.id.layout_item_text_left_space);
        tx_space.setVisibility(View.GONE);
        TextView tx_left = (TextView) addCardLayout.findViewById(R.id.layout_item_text_left);
        tx_left.setText(getResources().getString(R.string.mycard_add_card_title_prompt));
        ImageView right_arrow = (ImageView) addCardLayout.findViewById(R.id.layout_item_text_right_arrow);
        right_arrow.setVisibility(View.VISIBLE);

        LinearLayout swipeCardLayout = (LinearLayout) footerView.findViewById(R.id.thirdpay_swipecard_layout);
        View lineView = footerView.findViewById(R.id.thirdpay_addcard_line);
        lineView.setVisibility(View.GONE);
        // The swipe row and its separator line start hidden.
        swipeCardLayout.setVisibility(View.GONE);

        cardListView.addFooterView(footerView);

        addCardLayout.setOnClickListener(this);
        swipeCardLayout.setOnClickListener(this);

        cardAdapter = new CardListAdapter(this, bindCards);
        cardListView.setAdapter(cardAdapter);
    }

    @Override
    protected void onResume() {
        // Both requests run on every resume, so returning from the add-card screen refreshes the
        // balance and the card list.
        super.onResume();
        RequestVABalance reqi = new RequestVABalance();
        reqi.userCode = UserInfo.USER_NAME;
        reqi.acctCode = UserInfo.ACCOUNTNO;
        reqi.acctType = "101";
        new InfoTask(this, true, balanceCallBack, false).execute(reqi);
        RequestVAQueryCard cardReqi = new RequestVAQueryCard();
        cardReqi.userCode = UserInfo.USER_NAME;
        cardReqi.businessType = "08";
        // Maps the first matching choice to a card type: "25" gives "2", "25-1" gives "1", "25-2"
        // gives "0". For choices ["25-1", "25"], "25" is tested first, so the type is "2". If none
        // match, no card query is sent and the list keeps its current rows.
        if (payChoices.contains("25")) {
            cardReqi.cardType = "2";
            new InfoTask(this, true, cardCallBack, true).execute(cardReqi);
        } else if (payChoices.contains("25-1")) {
            cardReqi.cardType = "1";
            new InfoTask(this, true, cardCallBack, true).execute(cardReqi);
        } else if (payChoices.contains("25-2")) {
            cardReqi.cardType = "0";
            new InfoTask(this, true, cardCallBack, true).execute(cardReqi);
        }
    }

    /**
     * Caches a row's two TextViews in the view's tag, so recycled rows skip findViewById.
     */
    final class CardViewHolder {

        TextView nameView;
        TextView tailView;

    }

    /**
     * Reads the cards list by reference. setCards swaps the list without refreshing the view, so
     * callers must call notifyDataSetChanged afterwards, as CardQueryUpdateData does.
     */
    final class CardListAdapter extends BaseAdapter {

        private Context context;
        ArrayList<IResponseBindCardItem> cards;

        CardListAdapter(Context c, ArrayList<IResponseBindCardItem> cards) {
            this.context = c;
            this.cards = cards;
        }

        public final void setCards(ArrayList<IResponseBindCardItem> cc) {
            this.cards = cc;
        }

        // The activity that owns this adapter
        ActivitySelectPayMode getSelectActivity() {
            return ActivitySelectPayMode.this;
        }

        @Override
        public final int getCount() {
            // Returns 0 for a null or empty list, so the ListView shows only the footer.
            int count = 0;
            if (cards != null && cards.size() > 0) {
                count = cards.size();
            }
            return count;
        }

        @Override
        public final Object getItem(int position) {
            // Expects a position within the list; there is no bounds check.
            return cards.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            CardViewHolder viewHolder;
            if (convertView == null) {
                LayoutInflater lif = LayoutInflater.from(context);
                convertView = lif.inflate(R.layout.layout_item_bindcard_adapter, null);
                viewHolder = new CardViewHolder();
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.bindCard_name_and_cardtype);
                viewHolder.tailView = (TextView) convertView.findViewById(R.id.bindCard_tail_text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (CardViewHolder) convertView.getTag();
            }
            // The label is the bank name cut by getPreBankName(…, 4) plus a type suffix: debit for
            // "0", "d" or "D", credit for "1", "c" or "C", and none for any other flag. For
            // example, a flag of "C" appends the credit string.
            String creditFlag = cards.get(position).debitCreditFlag;
            String name = Common.getPreBankName(cards.get(position).bankName, 4);
            String debitCreditFlagString = "";
            if (creditFlag.equals("0") || creditFlag.equalsIgnoreCase("d")) {
                debitCreditFlagString = context.getResources().getString(R.string.mycard_add_card_supportcard_debit);
            } else if (creditFlag.equals("1") || creditFlag.equalsIgnoreCase("c")) {
                debitCreditFlagString = context.getResources().getString(R.string.mycard_add_card_supportcard_credit);
            }
            viewHolder.nameView.setText(name + debitCreditFlagString);
            // The tail text is the prompt string followed by the last four digits from
            // getCardTail4Nums.
            viewHolder.tailView.setText(context.getResources().getString(R.string.thirdpay_cardtail_prompt)
                    + Common.getCardTail4Nums(cards.get(position).bankCardNo));
            // A new listener is set on every bind with the current position, so a recycled row
            // reports the card it now shows.
            BankCardItemClickListener bankCardItemClickListener = new BankCardItemClickListener(this, position);
            convertView.setOnClickListener(bankCardItemClickListener);
            return convertView;
        }
    }

}
