package com.lanberix.chinaums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.welbera.chinaums.user.response.IResponseLimitDetailItem;
import com.welbera.chinaums.user.response.RepaymentPlan;
import com.welbera.chinaums.user.response.ResponseVAQueryCard;
import com.welbera.chinaums.user.response.ResponseVAUserInfo;

/** The limit texts, the transfer screen's limit check and the wallet replies' parsing rules. */
@RunWith(RobolectricTestRunner.class)
public class WalletRulesTest {

	private static IResponseLimitDetailItem limit(String type, String cycle, String amt) throws Exception {
		return IResponseLimitDetailItem.getInfo(new JSONObject().put("type", type).put("cycle", cycle).put("amt", amt));
	}

	private static RepaymentPlan rule(String type, String cycle, String amt) throws Exception {
		return RepaymentPlan.fromJson(new JSONObject().put("type", type).put("cycle", cycle).put("amt", amt));
	}

	@Test
	public void limitTextsListOnlyTheLimitsWithAmountsInYuan() throws Exception {
		ArrayList<IResponseLimitDetailItem> items = new ArrayList<IResponseLimitDetailItem>();
		items.add(limit("5", "D", "3000"));
		items.add(limit("0", "S", "500000"));
		items.add(limit("1", "M", "0"));
		items.add(limit("2", "D", "5"));
		assertEquals("(1)每笔转账额度限制为5000.00元；\n(2)每日转账笔数限制为5笔；\n",
				ActivitySupportQuickVATransfer.getStringHint(items));

		ArrayList<RepaymentPlan> rules = new ArrayList<RepaymentPlan>();
		rules.add(rule("0", "D", "1000000"));
		rules.add(rule("4", "D", "2"));
		rules.add(rule("2", "M", "30"));
		ActivityVARecharge recharge = Robolectric.buildActivity(ActivityVARecharge.class).get();
		assertEquals("(1)每日充值额度限制为10000.00元；\n(2)每月充值笔数限制为30笔；\n",
				recharge.formatRechargeRules(rules));
	}

	@Test
	public void transferPromptTellsWhatIsLeftOfTheLimits() throws Exception {
		ActivityVATransfer transfer = Robolectric.buildActivity(ActivityVATransfer.class).get();
		ArrayList<IResponseLimitDetailItem> items = new ArrayList<IResponseLimitDetailItem>();
		items.add(limit("0", "S", "500000"));
		items.add(limit("0", "D", "1000000"));
		items.add(limit("5", "D", "800000"));
		assertEquals("", transfer.getPromptByVerifyMoney(items, 100000, 0));
		assertEquals("本次可转账2000.00元", transfer.getPromptByVerifyMoney(items, 300000, 0));
		assertEquals("本次可转账5000.00元", transfer.getPromptByVerifyMoney(items, 600000, 0));
		items.add(limit("4", "D", "5"));
		items.add(limit("2", "D", "5"));
		assertEquals("每日提现笔数不能超过5笔", transfer.getPromptByVerifyMoney(items, 100, 1));
	}

	@Test
	public void repliesAreReadOnlyOnSuccessAndCardsMergeByNumber() throws Exception {
		ResponseVAUserInfo info = new ResponseVAUserInfo();
		info.paramJson("{\"errCode\":\"1006\",\"userCode\":\"u1\"}");
		assertNull(info.userCode);

		ResponseVAQueryCard cards = new ResponseVAQueryCard();
		cards.paramJson("{\"errCode\":\"0000\",\"itemCount\":\"3\",\"bindCardDetail\":["
				+ "{\"bankCardNo\":\"6222\",\"useType\":\"01\"},{\"bankCardNo\":\"6223\",\"useType\":\"03\"},"
				+ "{\"bankCardNo\":\"6222\",\"useType\":\"03\"}]}");
		assertEquals("2", cards.itemCount);
		assertEquals("0103", cards.items.get(0).useType);
	}
}
