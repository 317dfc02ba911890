package com.google.gson.jpush.c;

import com.google.gson.jpush.reflect.h;
import com.google.gson.jpush.a.u_2;

final class b extends u_2 {
  private static final String[] z;

  // Decodes the obfuscated message parts.
  static {
    String[] encoded = {"", "", "", ""};
    String[] decoded = new String[encoded.length];
    for (int n = 0; n < encoded.length; n++) {
      char[] chars = encoded[n].toCharArray();
      int i = 0;
      do {
        int key;
        switch (i % 5) {
          case 0:
            key = 5;
            break;
          case 1:
            key = 87;
            break;
          case 2:
            key = 32;
            break;
          case 3:
            key = 97;
            break;
          default:
            key = 89;
            break;
        }
        chars[i] = (char) (key ^ chars[i]);
        i++;
      } while (i < chars.length);
      decoded[n] = new String(chars).intern();
    }
    z = decoded;
  }

  /**
   * Turns a pending property name into the matching value token so that it
   * can be read as a value. Readers of type {@code h} do this themselves.
   *
   * @param reader The current reader in use
   */
  @Override public final void a(a reader) {
    if (reader instanceof h) {
      ((h) reader).o();
    } else {
      int p = reader.i;
      if (p == 0) {
        p = a.access$6500(reader);
      }
      if (p == 13) {
        reader.i = 9;
      } else if (p == 12) {
        reader.i = 8;
      } else if (p == 14) {
        reader.i = 10;
      } else {
        throw new IllegalStateException(
            z[3] + reader.f()
            + z[0] + a.access$6700(reader)
            + z[2] + reader.u()
            + z[1] + reader.q());
      }
    }
  }
}
