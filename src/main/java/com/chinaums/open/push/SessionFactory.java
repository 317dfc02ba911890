/*
 * Builds an ExternalSession holding the current session ID, a counter-based nonce, and a hex
 * signature of the ID plus nonce made with the user's private key.
 */
package com.chinaums.open.push;

import com.lanberix.chinaums.crypto.CryptoFacade;
import com.chinaums.opensdk.net.action.model.ExternalSession;
import com.welbera.chinaums.common.util.HexCodec;
import com.chinaums.opensdk.util.StringUtils;
import com.welbera.chinaums.common.cons.UserInfo;

import java.math.BigInteger;
import java.security.PrivateKey;

public final class SessionFactory {
  /**
   * Shared by every call for the life of the process; each session takes the current value and
   * then advances it by one, so nonces run 1, 2, 3.
   */
  private static BigInteger nonceCounter = BigInteger.valueOf(1L);

  public static ExternalSession createSession() {
    ExternalSession session = new ExternalSession();
    session.id = UserInfo.SessionID;
    String nonceValue = StringUtils.valueOf(nonceCounter);
    if (StringUtils.isEmpty(nonceValue)) {
      nonceCounter = BigInteger.valueOf(1L);
      nonceValue = StringUtils.valueOf(nonceCounter);
    }
    nonceCounter = nonceCounter.add(BigInteger.valueOf(1L));
    session.nonce = nonceValue;
    String nonce = session.nonce;
    String id = session.id;
    PrivateKey privateKey = UserInfo.PRIVATE_KEY;
    if (privateKey != null) {
      // Signs the bytes of id followed by nonce in the platform default charset; if no key is
      // loaded, the signature stays an empty string.
      session.signature =
          HexCodec.bytesToHex(CryptoFacade.sign((id + nonce).getBytes(), privateKey));
    } else {
      session.signature = "";
    }
    return session;
  }
}
