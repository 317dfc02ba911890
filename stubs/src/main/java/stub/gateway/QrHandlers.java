package stub.gateway;

import java.nio.charset.StandardCharsets;
import java.security.Signature;

import com.alibaba.fastjson.JSONObject;
import com.welbera.chinaums.common.cons.UmsConstant.FunctionTagTable;

/**
 * Stand-in for the payment and sign-in gateway: the signature of "my pay QR code" (AccountInfoMyQRCode).
 * - MYQRCODE_SIGNATURE (QrSignatureRequest: msgType 71000032, signData = the code's JSON): for a signed-in user
 *   whom the JSON names (content.qrcode_inUserCode: login name, mobile, e-mail or ssid), answers errCode 0000 and signature, the
 *   SHA1withRSA signature of signData with the gateway's key, in upper-case hex; another user's code, or no
 *   session, is refused.
 * - MYQRCODE_SIGNATURE with msgType 71000033 (RequestMyQRCodeVerifySign, home's scan of a pay code): sourceData the
 *   code's JSON, signData that hex signature; answers errCode 0000 and verifyState "true" when the gateway's key
 *   signed it, else "false".
 */
final class QrHandlers {

	private QrHandlers() {
	}

	static void register(final GatewayServer server) {
		server.addHandler(FunctionTagTable.MYQRCODE_SIGNATURE.getFunctionTag(), new Handler() {
			public Reply handle(Request r) throws Exception {
				return sign(server, r);
			}
		});
	}

	static Reply sign(GatewayServer server, Request r) throws Exception {
		if (r.session == null || r.session.user == null) {
			return Reply.error(Reply.SESSION_TIMEOUT, "登录超时，请重新登录");
		}
		if ("71000033".equals(r.get("msgType"))) {
			return verify(server, r.get("sourceData"), r.get("signData"));
		}
		String signData = r.get("signData");
		JSONObject code = signData == null ? null : JSONObject.parseObject(signData);
		JSONObject content = code == null ? null : code.getJSONObject("content");
		if (content == null || r.data.findUser(content.getString("qrcode_inUserCode")) != r.session.user) {
			return WalletHandlers.fail("1001", "二维码信息有误");
		}
		Signature s = Signature.getInstance("SHA1withRSA");
		s.initSign(server.serverKey);
		s.update(signData.getBytes(StandardCharsets.UTF_8));
		StringBuilder hex = new StringBuilder();
		for (byte b : s.sign()) {
			hex.append(String.format("%02X", b & 0xff));
		}
		JSONObject json = WalletHandlers.result("0000", "成功");
		json.put("signature", hex.toString());
		return Reply.ok(json);
	}

	static Reply verify(GatewayServer server, String sourceData, String hex) throws Exception {
		boolean ok = false;
		if (sourceData != null && hex != null && hex.matches("([0-9A-Fa-f]{2})+")) {
			byte[] sig = new byte[hex.length() / 2];
			for (int i = 0; i < sig.length; i++) {
				sig[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
			}
			Signature s = Signature.getInstance("SHA1withRSA");
			s.initVerify(GatewayCrypto.publicKey(GatewayKeys.modulus(server.serverKey),
					GatewayKeys.publicExponent(server.serverKey)));
			s.update(sourceData.getBytes(StandardCharsets.UTF_8));
			ok = s.verify(sig);
		}
		JSONObject json = WalletHandlers.result("0000", "成功");
		json.put("verifyState", String.valueOf(ok));
		return Reply.ok(json);
	}
}
