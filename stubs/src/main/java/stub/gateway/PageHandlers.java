package stub.gateway;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.alibaba.fastjson.JSONObject;
import com.welbera.chinaums.common.cons.UmsConstant.FunctionTagTable;

/**
 * Stand-in for the payment and sign-in gateway: requests that business web pages send through the page
 * bridge (objc:requestResponse, the JSON's dataHeader naming the tag). The life-pay page asks for the bill of
 * a utility account: the answer is that account's unpaid amount from the stand-in's bill table, in fen and
 * formatted, for the signed-in user. A page's checkCardUserName asks whether a card number belongs to the
 * holder of a name: it does when a user of that real name verified it or has it bound.
 */
final class PageHandlers {

	/** utility account -> unpaid amount in fen */
	static final Map<String, Long> bills = new ConcurrentHashMap<String, Long>();

	static {
		bills.put("0100000001", 8640L);
		bills.put("0100000002", 0L);
	}

	private PageHandlers() {
	}

	static void register(GatewayServer server) {
		server.addHandler(FunctionTagTable.SERVICE_PAY_NATION.getFunctionTag(), new Handler() {
			public Reply handle(Request r) {
				return billQuery(r);
			}
		});
		server.addHandler(FunctionTagTable.VERIFY_CARD_AND_NAME.getFunctionTag(), new Handler() {
			public Reply handle(Request r) {
				return cardNameCheck(r);
			}
		});
	}

	static Reply cardNameCheck(Request r) {
		String cardNo = r.get("cardNo"), name = r.get("cardName");
		synchronized (r.data) {
			for (GatewayData.User u : r.data.users.values()) {
				if (name == null || name.isEmpty() || !name.equals(u.realName)) {
					continue;
				}
				boolean card = u.cardNo.equals(cardNo);
				List<GatewayData.Card> cards = r.data.cards.get(u.ssid);
				for (int i = 0; cards != null && i < cards.size(); i++) {
					card |= cards.get(i).cardNo.equals(cardNo);
				}
				if (card) {
					JSONObject out = new JSONObject();
					out.put("errCode", "0000");
					return Reply.ok(out);
				}
			}
		}
		return Reply.error(Reply.BAD_REQUEST, "卡号与姓名不符");
	}

	static Reply billQuery(Request r) {
		if (r.session == null) {
			return Reply.error(Reply.SESSION_TIMEOUT, "会话超时，请重新登录");
		}
		String account = r.get("billAccount");
		Long due = account == null ? null : bills.get(account);
		if (due == null) {
			return Reply.error(Reply.BAD_REQUEST, "未查询到该户号");
		}
		JSONObject out = new JSONObject();
		out.put("errCode", "0000");
		out.put("billAccount", account);
		out.put("amountFen", due);
		out.put("amount", String.format("%d.%02d", due / 100, due % 100));
		out.put("paid", due == 0 ? "1" : "0");
		out.put("mobile", r.session.user.mobile);
		return Reply.ok(out);
	}
}
