package stub.gateway;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the payment and sign-in gateway: its in-memory data (users, sessions, client certificates and
 * session keys, cards, wallet accounts with balances, orders, merchants' keys). Handlers lock on this object.
 */
public final class GatewayData {

	public static final class User {
		public String ssid;
		public String mobile;
		public String loginName;
		public String email = "";
		public String realName = "";
		public String certNo = "";
		public String nickname = "";
		public String gender = "";
		public String password;
		public String lastLoginTime = "";
		/** The bank card the real name was verified with: its number, "0" debit or "1" credit, bank code and name. */
		public String cardNo = "", dcType = "", bankId = "", bankName = "";
		public final List<String[]> questions = new ArrayList<String[]>();
		/** The client certificate issued to this user: modulus, public and private exponent. */
		public BigInteger certN, certE, certD;
	}

	public static final class Session {
		public String id;
		public User user;
		/** The 3DES session key (the app's KEY_DESEDE_REPORT). */
		public byte[] reportKey;
	}

	public static final class Card {
		public String ssid;
		public String cardNo;
		public String bankName;
		public String bankCode;
		public String cardType;
		public String mobile;
		/** How the card was bound: "0" in the app (weak or quick bind), "1" through the POS passport. */
		public String boundSource = "0";
	}

	/** A prepaid card bound to a user (PREPAID_* tags), with what is left on it. */
	public static final class PrepaidCard {
		public String ssid;
		public String cardNo;
		public String cardInstCode;
		public String cardName;
		public String cardType;
		public long balanceFen;
	}

	/** A park card (ERP_* tags): the park's merchant code and name, the card's phone and its balance. */
	public static final class ParkCard {
		public String ssid;
		public String cardNo;
		public String mcCode;
		public String mcName;
		public String phone;
		public String bindDate;
		public boolean lost;
		public long balanceFen;
		/** The card's password as the app sends it (a digest); null until set and after a reset. */
		public String passwordHash;
	}

	public static final class Account {
		public String ssid;
		public String accountNo;
		public String payPassword;
		public long balanceFen;
		public boolean active;
	}

	public static final class Order {
		public String orderId;
		public String ssid;
		public String type;
		public String state;
		public long amountFen;
		public String time;
		public String memo;
		/** A merchant order (third-party pay, repayment): the merchant's ids, and the card that paid it. */
		public String merOrderId;
		public String merchantId;
		public String payCard;
	}

	/** A record the app keeps for the user on the gateway (saved pay cards, repayment reminders). */
	public static final class HistoryData {
		public String dataNo;
		public String dataType;
		public final Map<String, String> fields = new LinkedHashMap<String, String>();
	}

	/** A money-fund account: its bound card, balance, profit so far, notify switch and records. */
	public static final class Fund {
		public String ssid;
		public String cardNo;
		public String bankCode;
		public String bankName;
		public boolean closed;
		public long balanceFen;
		public long totalProfitFen;
		/** The profit of the last day accrued. */
		public long dayProfitFen;
		/** yyyyMMdd: profit has been added for the days before this one. */
		public String accruedTo;
		public String notify = "0";
		public final List<FundRecord> cashIns = new ArrayList<FundRecord>();
		public final List<FundRecord> cashOuts = new ArrayList<FundRecord>();
		public final List<FundRecord> profits = new ArrayList<FundRecord>();
	}

	public static final class FundRecord {
		public String date;
		public String time;
		public long amountFen;
		/** Cash in: "0" card, "1" wallet. Cash out: "2" fast, "3" normal. */
		public String way;
	}

	final SecureRandom random = new SecureRandom();
	public final Map<String, User> users = new LinkedHashMap<String, User>();
	public final Map<String, Session> sessions = new LinkedHashMap<String, Session>();
	/** SMS codes sent, by mobile number. */
	public final Map<String, String> smsCodes = new LinkedHashMap<String, String>();
	/** The flow each pending code was sent for, by mobile number (a pay's callFlow, "pay"); none for other codes. */
	public final Map<String, String> smsFlows = new LinkedHashMap<String, String>();
	public final Map<String, List<Card>> cards = new LinkedHashMap<String, List<Card>>();
	/** Prepaid and park cards by ssid. */
	public final Map<String, List<PrepaidCard>> prepaidCards = new LinkedHashMap<String, List<PrepaidCard>>();
	public final Map<String, List<ParkCard>> parkCards = new LinkedHashMap<String, List<ParkCard>>();
	public final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	public final Map<String, Order> orders = new LinkedHashMap<String, Order>();
	/** The merchants' keys, by merchant id: each signs its orders with its own (PayHandlers.checkOrder). */
	public final Map<String, String> merchantKeys = new LinkedHashMap<String, String>();
	{
		merchantKeys.put("898310000000001", "shop-898310000000001-key");
	}
	/** History data by user ssid. */
	public final Map<String, List<HistoryData>> history = new LinkedHashMap<String, List<HistoryData>>();
	/** Money-fund accounts by ssid. */
	public final Map<String, Fund> funds = new LinkedHashMap<String, Fund>();
	/** The money fund's annual yield in percent, the rate its profits are computed from. */
	public double fundRatePercent = 3.65;

	/** The user whose mobile, login name, email or ssid is key. */
	public synchronized User findUser(String key) {
		if (key == null || key.isEmpty()) {
			return null;
		}
		for (User u : users.values()) {
			if (key.equals(u.mobile) || key.equals(u.loginName) || key.equals(u.email) || key.equals(u.ssid)) {
				return u;
			}
		}
		return null;
	}

	public synchronized User addUser(String mobile, String password) {
		User u = new User();
		u.ssid = String.format("%016d", (long) (users.size() + 1) * 7919L + 1000000000000000L);
		u.mobile = mobile;
		u.loginName = mobile;
		u.password = password;
		users.put(u.ssid, u);
		return u;
	}

	public synchronized Session newSession(User user) {
		Session s = new Session();
		s.id = hex(16);
		s.user = user;
		sessions.put(s.id, s);
		return s;
	}

	public synchronized Session session(String id) {
		return id == null ? null : sessions.get(id);
	}

	String hex(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02X", x));
		}
		return sb.toString();
	}
}
