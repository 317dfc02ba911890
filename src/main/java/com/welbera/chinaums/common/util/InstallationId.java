/*
 * Gives the app a per-installation identifier, a random UUID stored in a file named INSTALLATION
 * under the app's files directory. The first call creates the file if it is absent, and later
 * calls read it back. The value is then cached in a static field, so the file is read at most once
 * per process while the read succeeds.
 */
package com.welbera.chinaums.common.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * 类说明：获取应用安装唯一标识符（生成、写入和读取）
 * 
 */
public class InstallationId {

    private static String installationId = null;

    private String readInstallationFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        // The whole file is read into one buffer, and the bytes are decoded with the platform
        // default charset.
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        return new String(bytes);
    }

    private void writeInstallationFile(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        String id = UUID.randomUUID().toString();
        out.write(id.getBytes());
        out.close();
    }

    public synchronized String getInstallationId(Context context) {
        if (installationId == null) {
            File installation = new File(context.getFilesDir(), "INSTALLATION");
            try {
                if (!installation.exists())
                    writeInstallationFile(installation);
                installationId = readInstallationFile(installation);
            } catch (Exception e) {
                // An I/O failure is rethrown unchecked and nothing is cached, so the next call
                // tries the file again.
                throw new RuntimeException(e);
            }
        }
        return installationId;
    }
}
