package stub.gateway;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.alibaba.fastjson.JSONObject;
import com.welbera.chinaums.common.cons.UmsConstant.FunctionTagTable;

/**
 * Stand-in for the payment and sign-in gateway: the risk-control report the app sends at start
 * (RequestRiskInfo). Each device's latest report is kept by its client id; the answer says whether the
 * device was seen before.
 */
public final class StartHandlers {

	/** client id -> the latest report of that device */
	public static final Map<String, JSONObject> riskReports = new ConcurrentHashMap<String, JSONObject>();

	private StartHandlers() {
	}

	static void register(GatewayServer server) {
		server.addHandler(FunctionTagTable.RISK_CONTROL.getFunctionTag(), new Handler() {
			public Reply handle(Request r) {
				return risk(r);
			}
		});
	}

	static Reply risk(Request r) {
		String clientId = r.get("riskClientId");
		if (clientId == null || clientId.isEmpty()) {
			return Reply.error(Reply.BAD_REQUEST, "缺少设备标识");
		}
		JSONObject previous = riskReports.put(clientId, r.json);
		JSONObject out = new JSONObject();
		out.put("riskClientId", clientId);
		out.put("knownDevice", previous != null ? "1" : "0");
		return Reply.ok(out);
	}
}
