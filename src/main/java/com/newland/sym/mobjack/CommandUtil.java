/*
 * Builds fixed-size byte commands for an authentication and initialisation exchange and checks an
 * authentication reply. All methods are static and share no state.
 */
package com.newland.sym.mobjack;

import com.newland.crypto.ByteUtil;
import com.newland.crypto.DESKey;
import com.newland.crypto.DESUtil;
import com.newland.crypto.DUKPT;

public class CommandUtil {
    public CommandUtil() {
    }

    public static byte[] getAuthCommand(byte[] mkCiphertext) {
        // Only an 8-byte ciphertext is accepted, which fills the 9-byte command after its leading
        // byte.
        if(mkCiphertext == null || mkCiphertext.length != 8) {
            throw new IllegalStateException("Argument error");
        }
        byte[] command = new byte[9];
        command[0] = 'J';
        System.arraycopy(mkCiphertext, 0, command, 1, 8);
        return command;
    }

    /**
     * Returns 29 bytes: two header bytes, four bytes at 2..5, seven sam bytes at 6..12 and sixteen
     * token bytes at 13..28. udid needs at least 7 bytes, sam 7 and sessionToken 16.
     */
    public static byte[] getInitCommand(byte[] udid, byte[] ipek, byte[] sam, byte[] sessionToken) {
        ByteUtil.toHexString(udid);
        boolean ksnZero = true;

        int i;
        for(i = 0; i < 7; ++i) {
            // Looks only at the first seven udid bytes and takes the constant branch when all of
            // them are -1.
            if(udid[i] != -1) {
                ksnZero = false;
                break;
            }
        }

        byte[] command = new byte[29];
        command[0] = 75;
        command[1] = 0;
        if(ksnZero) {
            command[2] = 48;
            command[3] = 49;
            command[4] = 48;
            command[5] = 49;
            System.arraycopy(sam, 0, command, 6, 7);
            System.arraycopy(sessionToken, 0, command, 13, 16);
        } else {
            // The KSN is the seven udid bytes plus 15. The ten-byte ksnPart used for key
            // derivation appends -16, 0, 0 instead.
            byte[] ksn = new byte[8];
            System.arraycopy(udid, 0, ksn, 0, 7);
            ksn[7] = 15;
            byte[] ksnPart = new byte[10];
            System.arraycopy(udid, 0, ksnPart, 0, 7);
            ksnPart[7] = -16;
            ksnPart[8] = 0;
            ksnPart[9] = 0;
            byte[] dukptKey = DUKPT.calculateDerivedKeyByIPEK(ksnPart, ipek);
            DESKey dukptDESkey = new DESKey(dukptKey);
            byte[] ksnEncrypted = DESUtil.tripleDESEncrypt(dukptDESkey, ksn);
            byte[] tokenEncryped = DESUtil.tripleDESEncryptCBC(dukptDESkey, sessionToken);
            // Only the first four bytes of the encrypted KSN go into the command.
            System.arraycopy(ksnEncrypted, 0, command, 2, 4);
            System.arraycopy(sam, 0, command, 6, 7);
            System.arraycopy(tokenEncryped, 0, command, 13, 16);
        }

        return command;
    }

    /**
     * Derives an IPEK from ik and udid and encrypts dp with it. The result is true only when its
     * first four bytes equal dp_cipher's.
     */
    public static boolean verifyAuth(byte[] udid, byte[] ik, byte[] dp, byte[] dp_cipher) {
        DESKey ikDESKey = new DESKey(DUKPT.calculateIPEK(ik, udid));
        byte[] mk_cipher = DESUtil.tripleDESEncrypt(ikDESKey, dp);
        boolean result = false;

        for(int i = 0; i < 4; ++i) {
            if(mk_cipher[i] != dp_cipher[i]) {
                return result;
            }
        }

        result = true;
        return result;
    }
}
