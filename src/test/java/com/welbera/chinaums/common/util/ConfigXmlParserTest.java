package com.welbera.chinaums.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.welbera.chinaums.common.bean.HostInfo;
import com.welbera.chinaums.common.cons.ConfigInfo;

import org.junit.Before;
import org.junit.Test;

public class ConfigXmlParserTest {

	private static final String CONFIG = "<config>"
			+ "<version-display>3.1.0</version-display>"
			+ "<version-core>310</version-core>"
			+ "<help-url><more_help>http://127.0.0.1/more</more_help>"
			+ "<card_bind>http://127.0.0.1/bind</card_bind></help-url>"
			+ "<domains>"
			+ "<domain-app><url port=\"9124\">127.0.0.1</url><url port=\"9125\">10.0.0.2</url></domain-app>"
			+ "<domain-marketing-platform><url port=\"8080\">127.0.0.1</url></domain-marketing-platform>"
			+ "</domains>"
			+ "<key>"
			+ "<publicKey><keyId>payfront</keyId><keyNValue> AAEC </keyNValue><keyEValue>AQAB</keyEValue></publicKey>"
			+ "<publicKey><keyId>phonefront</keyId><keyNValue>AwQF</keyNValue><keyEValue>AQAB</keyEValue></publicKey>"
			+ "</key>"
			+ "</config>";

	@Before
	public void clear() {
		ConfigInfo.versionDisplay = null;
		ConfigInfo.more_help = null;
		ConfigInfo.hostLanberixApp = null;
		ConfigInfo.hostMarkPlatform = null;
		ConfigInfo.hostLanberixLog = null;
		ConfigInfo.keyInfo = null;
	}

	@Test
	public void fillsVersionsHelpUrlsHostsAndKeys() {
		ConfigXmlParser.parseConfig(CONFIG);

		assertEquals("3.1.0", ConfigInfo.versionDisplay);
		assertEquals("310", ConfigInfo.versionCode);
		assertEquals("http://127.0.0.1/more", ConfigInfo.more_help);
		assertEquals("http://127.0.0.1/bind", ConfigInfo.card_bind);
		assertEquals(2, ConfigInfo.hostLanberixApp.length);
		assertEquals("10.0.0.2", ConfigInfo.hostLanberixApp[1].host);
		assertEquals(9125, ConfigInfo.hostLanberixApp[1].port);
		assertEquals(8080, ConfigInfo.hostMarkPlatform[0].port);
		assertNull(ConfigInfo.hostLanberixLog);
		// Key values are trimmed and found by their id.
		assertEquals("AAEC", ConfigInfo.getKeyPayFront().keyN);
		assertEquals("AwQF", ConfigInfo.getKeyPhoneFront().keyN);
	}

	@Test
	public void aBadPortAbortsAndKeepsTheEarlierHosts() {
		HostInfo[] before = new HostInfo[] { new HostInfo() };
		ConfigInfo.hostLanberixApp = before;
		ConfigXmlParser.parseConfig("<config><version-display>9</version-display><domains>"
				+ "<domain-app><url port=\"x\">127.0.0.1</url></domain-app></domains></config>");
		assertEquals("9", ConfigInfo.versionDisplay);
		assertSame(before, ConfigInfo.hostLanberixApp);
		assertNull(ConfigInfo.getKeyPayFront());
	}

	@Test
	public void clientInfoSplitsTypeReleaseStateAndVersion() {
		assertEquals("ANDROID", ConfigInfo.getClientInfo().getClientType());
		assertEquals("T", ConfigInfo.getClientInfo().getClientReleaseState());
		assertEquals("1.0.0", ConfigInfo.getClientInfo().getClientVersion());
	}
}
