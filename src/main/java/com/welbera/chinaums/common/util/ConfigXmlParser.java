/*
 * Parses a network-configuration XML string and publishes its values into static fields of
 * ConfigInfo and NetManager. parseConfig walks the root's direct children. Plain text values are
 * written as soon as their element is met. Host lists, built by parseHostList, and public keys,
 * built by parseKeyInfo, are gathered into Vectors and copied into ConfigInfo arrays only after
 * the whole walk. Nothing is returned: callers read the static fields afterwards, and any failure
 * is only printed.
 */
package com.welbera.chinaums.common.util;

import com.welbera.chinaums.common.bean.HostInfo;
import com.welbera.chinaums.common.bean.KeyInfo;
import com.welbera.chinaums.common.cons.ConfigInfo;
import com.welbera.chinaums.common.net.NetManager;

import java.io.StringReader;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * 网络配置xml类型文件解析器
 * 
 */
public final class ConfigXmlParser {

	/**
	 * Turns each "url" child into a HostInfo: the port attribute is parsed as an int and the first
	 * child's text becomes the host, untrimmed, so <url port="8080">h</url> gives port 8080 and
	 * host "h". A missing or non-numeric port throws, and parseConfig catches that and abandons
	 * the rest of the parse.
	 */
	private static Vector<HostInfo> parseHostList(Node domainNode) {
		Vector<HostInfo> list = new Vector<HostInfo>();
		NodeList nodelist = domainNode.getChildNodes();
		Node node;
		for (int i = 0; i < nodelist.getLength(); i++) {
			node = nodelist.item(i);
			if (!node.getNodeName().equals("url")) {
				continue;
			}
			HostInfo host = new HostInfo();
			host.port = Integer.parseInt(node.getAttributes()
					.getNamedItem("port").getNodeValue());
			host.host = node.getFirstChild().getNodeValue();
			list.add(host);
		}

		return list;
	}

	/**
	 * 解析配置文件信息
	 * 
	 * @param configXmlstring
	 *            配置文件
	 */
	public static void parseConfig(String configXmlstring) {
		// These stay null unless their element appears; a null or empty list later leaves the
		// matching ConfigInfo array as it was.
		Vector<HostInfo> vLog = null, vRegist = null, vUpdate = null, vMark = null, vApp = null;
		Vector<KeyInfo> vKey = null;
		Document document;
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		try {
			// 禁止DOCTYPE声明，防止外部实体注入
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			// 解析器不支持该特性时忽略
		}
		StringReader strreader = new StringReader(configXmlstring);
		InputSource configXmlSource = new InputSource(strreader);
		DocumentBuilder db;
		try {
			db = dbf.newDocumentBuilder();
			document = db.parse(configXmlSource);
			Node root = document.getDocumentElement();
			NodeList sonNodes = root.getChildNodes();
			Node son;
			Node grand;
			NodeList grandSonNodes;
			// Children are matched by exact name, so whitespace text nodes and unknown elements
			// fall through every branch.
			for (int i = 0; i < sonNodes.getLength(); i++) {
				son = sonNodes.item(i);
				String sonName = son.getNodeName();
				if (sonName.equals("version-display")) {
					// An empty element has no first child, so the resulting NullPointerException
					// ends the whole parse, while fields already assigned keep their new values.
					ConfigInfo.versionDisplay = son.getFirstChild()
							.getNodeValue();
				} else if (sonName.equals("version-core")) {
					ConfigInfo.versionCode = son.getFirstChild().getNodeValue();
				} else if (sonName.equals("help-url")) {
					grandSonNodes = son.getChildNodes();
					for (int j = 0; j < grandSonNodes.getLength(); j++) {
						grand = grandSonNodes.item(j);
						String grandSonName = grand.getNodeName();
						if (grandSonName.equals("public_service_help")) {
							ConfigInfo.public_service_help = grand.getFirstChild().getNodeValue();
						} else if (grandSonName.equals("creditcard_help")) {
							ConfigInfo.creditcard_help = grand.getFirstChild().getNodeValue();
						} else if (grandSonName.equals("kaka_help")) {
							ConfigInfo.kaka_help = grand.getFirstChild().getNodeValue();
						} else if (grandSonName.equals("bill_pay")) {
							ConfigInfo.bill_pay = grand.getFirstChild().getNodeValue();
						} else if (grandSonName.equals("register_protocol")) {
							ConfigInfo.register_protocol = grand.getFirstChild().getNodeValue();
						} else if (grandSonName.equals("more_help")) {
							ConfigInfo.more_help = grand.getFirstChild().getNodeValue();
						} else if (grandSonName.equals("card_bind")) {
							ConfigInfo.card_bind = grand.getFirstChild().getNodeValue();
						}else if(grandSonName.equals("virtualaccount_protocol")){
							ConfigInfo.virtualaccount_protocol = grand.getFirstChild().getNodeValue();
						}else if(grandSonName.equals("cardpay_support")){
							ConfigInfo.cardpay_support = grand.getFirstChild().getNodeValue();
						}else if(grandSonName.equals("cardpay_onlydebit_support")){
							ConfigInfo.cardpay_onlydebit_support = grand.getFirstChild().getNodeValue();
						}else if(grandSonName.equals("cobub_razor_url")){
							ConfigInfo.cobub_razor_url = grand.getFirstChild().getNodeValue();
						}else if(grandSonName.equals("newbindcard_protocol_url")){
							ConfigInfo.newbindcard_protocol_url = grand.getFirstChild().getNodeValue();
						}
					}
				} else if (sonName.equals("domains")) {
					// Each domain element replaces its Vector, so if the same element appears
					// twice only the hosts of the last one survive.
					grandSonNodes = son.getChildNodes();
					for (int j = 0; j < grandSonNodes.getLength(); j++) {
						grand = grandSonNodes.item(j);
						String grandSonName = grand.getNodeName();
						if (grandSonName.equals("domain-app")) {
							vApp = parseHostList(grand);
						} else if (grandSonName.equals("domain-marketing-platform")) {
							vMark = parseHostList(grand);
						} else if (grandSonName.equals("domain-update")) {
							vUpdate = parseHostList(grand);
						} else if (grandSonName.equals("domain-register")) {
							vRegist = parseHostList(grand);
						} else if (grandSonName.equals("domain-log")) {
							vLog = parseHostList(grand);
						}else if(grandSonName.equals("app-list-server")){
							// The digest attribute is required; without it the parse aborts before
							// APP_LIST_SERVER_PATH is set.
							NetManager.MESSAGE_DIGEST_TYPE = grand.getAttributes().getNamedItem("digest").getNodeValue();
							NetManager.APP_LIST_SERVER_PATH = grand.getFirstChild().getNodeValue().trim();
						}else if(grandSonName.equals("app-list-server-test")){
							String digest = grand.getAttributes().getNamedItem("digest").getNodeValue();
						}else if(grandSonName.equals("app-list-server-prd")){
							String digest = grand.getAttributes().getNamedItem("digest").getNodeValue();
						}else if(grandSonName.equals("app-areaquery-server")){
							NetManager.AREA_QUERY_SERVER = grand.getFirstChild().getNodeValue().trim();
						}else if(grandSonName.equals("app-sharemessage-server")){
							NetManager.SHARE_MESSAGE_SERVER = grand.getFirstChild().getNodeValue().trim();
						}else if(grandSonName.equals("app-sharemessage-download")){
							NetManager.SHARE_MESSAGE_DOWNLOAD_URL = grand.getFirstChild().getNodeValue().trim();
						}else if(grandSonName.equals("app-upload-server")){
							NetManager.UPLOAD_SERVER = grand.getFirstChild().getNodeValue().trim();
						}
					}
				} else if (sonName.equals("key")) {
					// The Vector is recreated for each "key" element, so with several such
					// elements only the publicKey children of the last one are kept.
					vKey = new Vector<KeyInfo>();
					grandSonNodes = son.getChildNodes();
					for(int j = 0; j < grandSonNodes.getLength(); j++){
						grand = grandSonNodes.item(j);
						if (grand.getNodeName().equals("publicKey")) {
							vKey.add(parseKeyInfo(grand));
						}
					}
				}
			}

			// 特别需要注意Vector类型与数组的转换关系
			HostInfo[] temphosts = null;

			// Arrays are built only after the loop, so an exception anywhere in the walk leaves
			// every host and key array unchanged, and an empty domain element leaves its array as
			// it was rather than clearing it.
			if (vApp != null && vApp.size() > 0) {
				temphosts = new HostInfo[vApp.size()];
				vApp.copyInto(temphosts);
				ConfigInfo.hostLanberixApp = temphosts;
			}

			if (vMark != null && vMark.size() > 0) {
				temphosts = new HostInfo[vMark.size()];
				vMark.copyInto(temphosts);
				ConfigInfo.hostMarkPlatform = temphosts;
			}

			if (vUpdate != null && vUpdate.size() > 0) {
				temphosts = new HostInfo[vUpdate.size()];
				vUpdate.copyInto(temphosts);
				ConfigInfo.hostLanberixUpdate = temphosts;
			}

			if (vRegist != null && vRegist.size() > 0) {
				temphosts = new HostInfo[vRegist.size()];
				vRegist.copyInto(temphosts);
				ConfigInfo.hostLanberixRegister = temphosts;
			}

			if (vLog != null && vLog.size() > 0) {
				temphosts = new HostInfo[vLog.size()];
				vLog.copyInto(temphosts);
				ConfigInfo.hostLanberixLog = temphosts;
			}
			
			if(vKey != null && vKey.size() > 0){
				KeyInfo[] temPublicKey = null;
				temPublicKey = new KeyInfo[vKey.size()];
				vKey.copyInto(temPublicKey);
				ConfigInfo.keyInfo = temPublicKey;
			}

		} catch (Exception e) {
			// Parse, number and null errors all end here; the method then returns normally, so a
			// partial parse looks the same to callers as a complete one.
			e.printStackTrace();
		}

	}
	
	/**
	 * 装配keyInfo实例<br>
	 */
	private static KeyInfo parseKeyInfo(Node son) {
		// Reads the keyId, keyNValue and keyEValue children with whitespace trimmed; a missing
		// child leaves its field unassigned, yet the KeyInfo is still returned and added.
		KeyInfo key = new KeyInfo();
		Node grand;
		NodeList nodeList = son.getChildNodes();
		for (int i = 0; i < nodeList.getLength(); i++) {
			grand = nodeList.item(i);
			String nodeName = grand.getNodeName();
			if (nodeName.equals("keyId")) {
				key.id = grand.getFirstChild().getNodeValue().trim();
			} else if (nodeName.equals("keyNValue")) {
				key.keyN = grand.getFirstChild().getNodeValue().trim();
			} else if (nodeName.equals("keyEValue")) {
				key.keyE = grand.getFirstChild().getNodeValue().trim();
			}
		}
		return key;
	}

}
