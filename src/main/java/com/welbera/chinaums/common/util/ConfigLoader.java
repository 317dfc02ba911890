/*
 * Parses a configuration XML string and writes its values into static fields of AppConfig and
 * NetManager. parseConfig walks the root's direct children. Version and help-url values are
 * assigned to AppConfig as soon as they are met. Domain lists and public keys are gathered into
 * local vectors through parseUrlList and parseKey, and are published only after the loop finishes.
 * Server entries under domains go straight to NetManager through the small private parsers. Any
 * exception ends parsing silently and leaves whatever was already assigned in place.
 */
package com.welbera.chinaums.common.util;

import java.io.StringReader;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import com.welbera.chinaums.common.net.NetManager;
import com.welbera.chinaums.common.cons.AppConfig;
import com.welbera.chinaums.common.model.BankCode;
import com.welbera.chinaums.common.model.BankDetail;

public class ConfigLoader {
	/**
	 * Turns each url child into a BankCode, with type taken from the integer port attribute and
	 * name from the element's text. Other children, such as whitespace text nodes, fail the name
	 * test and are skipped. Example: <url port="443">a</url> gives type 443 and name "a". A
	 * missing or non-numeric port throws, and the exception reaches parseConfig's catch.
	 */
	static final Vector<?> parseUrlList(Node node) {
		Vector urls = new Vector();
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child.getNodeName().equals("url")) {
				BankCode url = new BankCode();
				url.type = Integer.parseInt(child.getAttributes()
						.getNamedItem("port").getNodeValue());
				url.name = child.getFirstChild().getNodeValue();
				urls.add(url);
			}

		}
		return urls;
	}

	/**
	 * Returns nothing and reports no errors, so callers can see success only through the static
	 * fields changing.
	 */
	public static final void parseConfig(String xml) {
		Vector keys = null;
		Vector logDomains = null;
		Vector registerDomains = null;
		Vector updateDomains = null;
		Vector marketingDomains = null;
		Vector appDomains = null;
		DocumentBuilderFactory factory = DocumentBuilderFactory
				.newInstance();
		// do not resolve external entities where the parser supports it
		try {
			// Either feature call throws ParserConfigurationException if the parser does not
			// support it; the empty catch lets parsing go on without that setting.
			factory.setFeature(
					"http://xml.org/sax/features/external-general-entities",
					false);
			factory.setFeature(
					"http://xml.org/sax/features/external-parameter-entities",
					false);
		} catch (ParserConfigurationException e) {
		}
		factory.setExpandEntityReferences(false);
		InputSource source = new InputSource(new StringReader(
				xml));
		// A parse error, a missing attribute or an empty element all end in the catch below, which
		// discards the exception.
		try {
			DocumentBuilder builder = factory
					.newDocumentBuilder();
			Document document = builder
					.parse(source);
			Element root = document.getDocumentElement();
			NodeList nodes = root.getChildNodes();
			for (int i = 0; i < nodes.getLength(); i++) {
				Node node = nodes.item(i);
				String name = node.getNodeName();
				// Leaf values are read through getFirstChild, so an empty element such as
				// <version-core/> throws and aborts every later entry.
				if (name.equals("version-display"))
					AppConfig.versionDisplay = node.getFirstChild().getNodeValue();
				else if (name.equals("version-core"))
					AppConfig.versionCore = node.getFirstChild().getNodeValue();
				else if (name.equals("help-url")) {
					// Each recognised child sets one AppConfig field and unknown names are
					// ignored. If a name is repeated, the last occurrence wins.
					NodeList helpNodes = node.getChildNodes();
					for (int n = 0; n < helpNodes.getLength(); n++) {
						Node helpNode = helpNodes.item(n);
						String helpName = helpNode.getNodeName();
						if (helpName.equals("public_service_help"))
							AppConfig.publicServiceHelpUrl = helpNode.getFirstChild()
									.getNodeValue();
						else if (helpName.equals("creditcard_help"))
							AppConfig.creditCardHelpUrl = helpNode.getFirstChild()
									.getNodeValue();
						else if (helpName.equals("kaka_help"))
							AppConfig.kakaHelpUrl = helpNode.getFirstChild()
									.getNodeValue();
						else if (helpName.equals("bill_pay"))
							AppConfig.billPayUrl = helpNode.getFirstChild()
									.getNodeValue();
						else if (helpName.equals("register_protocol"))
							AppConfig.registerProtocolUrl = helpNode.getFirstChild()
									.getNodeValue();
						else if (helpName.equals("more_help"))
							AppConfig.moreHelpUrl = helpNode.getFirstChild()
									.getNodeValue();
						else if (helpName.equals("card_bind"))
							AppConfig.cardBindUrl = helpNode.getFirstChild()
									.getNodeValue();
						else if (helpName.equals("virtualaccount_protocol"))
							AppConfig.virtualAccountProtocolUrl = helpNode.getFirstChild()
									.getNodeValue();
						else if (helpName.equals("cardpay_support"))
							AppConfig.cardPaySupport = helpNode.getFirstChild()
									.getNodeValue();
						else if (helpName.equals("cardpay_onlydebit_support"))
							AppConfig.cardPayOnlyDebitSupport = helpNode.getFirstChild()
									.getNodeValue();
						else if (helpName.equals("cobub_razor_url"))
							AppConfig.cobubRazorUrl = helpNode.getFirstChild()
									.getNodeValue();
						else if (helpName.equals("newbindcard_protocol_url"))
							AppConfig.newBindCardProtocolUrl = helpNode.getFirstChild()
									.getNodeValue();
					}
				} else if (name.equals("domains")) {
					// Domain lists stay in locals until the loop ends. The app-list, area-query
					// and share-message entries are written to NetManager immediately by their
					// helpers.
					NodeList domainNodes = node.getChildNodes();
					for (int j = 0; j < domainNodes.getLength(); j++) {
						Node domainNode = domainNodes.item(j);
						String domainName = domainNode.getNodeName();
						// A repeated domain element replaces the earlier list instead of adding to
						// it.
						if (domainName.equals("domain-app")) {
							appDomains = parseUrlList(domainNode);
						} else if (domainName.equals("domain-marketing-platform")) {
							marketingDomains = parseUrlList(domainNode);
						} else if (domainName.equals("domain-update")) {
							updateDomains = parseUrlList(domainNode);
						} else if (domainName.equals("domain-register")) {
							registerDomains = parseUrlList(domainNode);
						} else if (domainName.equals("domain-log"))
							logDomains = parseUrlList(domainNode);
						else if (domainName.equals("app-list-server"))
							parseAppListServer(domainNode);
						else if (domainName.equals("app-list-server-test"))
							parseAppListServerTest(domainNode);
						else if (domainName.equals("app-list-server-prd"))
							parseAppListServerPrd(domainNode);
						else if (domainName.equals("app-areaquery-server"))
							parseAreaQueryServer(domainNode);
						else if (domainName.equals("app-sharemessage-server"))
							parseShareMessageServer(domainNode);
						else if (domainName.equals("app-sharemessage-download"))
							parseShareMessageDownload(domainNode);
					}
				} else if (name.equals("key")) {
					// Each key element starts a fresh vector, so only the publicKey entries of the
					// last key element survive.
					keys = new Vector();
					NodeList keyNodes = node.getChildNodes();
					for (int k = 0; k < keyNodes.getLength(); k++) {
						Node keyNode = keyNodes.item(k);
						if (keyNode.getNodeName().equals("publicKey"))
							keys.add(parseKey(keyNode));
					}
				}

			}

			// Only a non-empty list replaces the matching AppConfig array, so a missing or empty
			// section keeps the previous value. These assignments come after the loop, so a
			// failure anywhere in the document leaves all the arrays untouched.
			if ((appDomains != null) && (appDomains.size() > 0)) {
				BankCode[] domains = new BankCode[appDomains.size()];
				appDomains.copyInto(domains);
				AppConfig.appDomains = domains;
			}
			if ((marketingDomains != null) && (marketingDomains.size() > 0)) {
				BankCode[] domains = new BankCode[marketingDomains.size()];
				marketingDomains.copyInto(domains);
				AppConfig.marketingPlatformDomains = domains;
			}
			if ((updateDomains != null) && (updateDomains.size() > 0)) {
				BankCode[] domains = new BankCode[updateDomains.size()];
				updateDomains.copyInto(domains);
				AppConfig.updateDomains = domains;
			}
			if ((registerDomains != null) && (registerDomains.size() > 0)) {
				BankCode[] domains = new BankCode[registerDomains.size()];
				registerDomains.copyInto(domains);
				AppConfig.registerDomains = domains;
			}
			if ((logDomains != null) && (logDomains.size() > 0)) {
				BankCode[] domains = new BankCode[logDomains.size()];
				logDomains.copyInto(domains);
				AppConfig.logDomains = domains;
			}
			if ((keys != null) && (keys.size() > 0)) {
				BankDetail[] publicKeys = new BankDetail[keys
						.size()];
				keys.copyInto(publicKeys);
				AppConfig.publicKeys = publicKeys;
			}
			return;
		} catch (Exception e) {
		}
	}

	/**
	 * Fills a BankDetail from one publicKey node: keyId goes to bankName, keyNValue to bankCode
	 * and keyEValue to cardNo, each trimmed. An absent child leaves its field at its default,
	 * while an empty child element throws.
	 */
	static final BankDetail parseKey(Node node) {
		BankDetail key = new BankDetail();
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			String name = child.getNodeName();
			if (name.equals("keyId"))
				key.bankName = child.getFirstChild()
						.getNodeValue().trim();
			else if (name.equals("keyNValue"))
				key.bankCode = child.getFirstChild()
						.getNodeValue().trim();
			else if (name.equals("keyEValue"))
				key.cardNo = child.getFirstChild()
						.getNodeValue().trim();
		}
		return key;
	}

	/**
	 * The digest attribute and the trimmed text are both required; a missing digest throws before
	 * the path is stored.
	 */
	private static final void parseAppListServer(Node node) {
		NetManager.MESSAGE_DIGEST_TYPE = node.getAttributes()
				.getNamedItem("digest").getNodeValue();
		NetManager.APP_LIST_SERVER_PATH = node.getFirstChild().getNodeValue()
				.trim();
	}

	private static final void parseAppListServerTest(Node node) {
		// the digest attribute is read but not stored
		node.getAttributes().getNamedItem("digest").getNodeValue();
	}

	private static final void parseAppListServerPrd(Node node) {
		// the digest attribute is read but not stored
		node.getAttributes().getNamedItem("digest").getNodeValue();
	}

	/**
	 * The text is trimmed, so whitespace around the value in the XML does not reach NetManager.
	 */
	private static final void parseAreaQueryServer(Node node) {
		NetManager.AREA_QUERY_SERVER = node.getFirstChild().getNodeValue()
				.trim();
	}

	private static final void parseShareMessageServer(Node node) {
		NetManager.SHARE_MESSAGE_SERVER = node.getFirstChild().getNodeValue().trim();
	}

	/**
	 * As with the other server entries, an empty element throws and the field keeps its earlier
	 * value.
	 */
	private static void parseShareMessageDownload(Node node) {
		NetManager.SHARE_MESSAGE_DOWNLOAD_URL = node.getFirstChild().getNodeValue()
				.trim();
	}
}
