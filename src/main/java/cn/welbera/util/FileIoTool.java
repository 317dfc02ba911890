/*
 * Resolves relative names against an app-private base directory and reads, writes, copies and
 * deletes files there, with extra helpers for external storage, assets, bitmaps and free space.
 * getInstance creates a singleton whose constructor stores the application context in a static
 * field. writeStreamToFile, readFileBytes, fileExists and deleteFile resolve paths with that
 * stored context, and getBasePath falls back to it and then to a fixed path. getBasePath builds
 * the base directory, resolvePath appends a relative name to it, and the read, write and existence
 * helpers go through resolvePath. Most failures are printed and turned into null, false or zero
 * rather than thrown.
 */
package cn.welbera.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import de.akquinet.android.androlog.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

/**
 * 文件读写工具类
 **/
public final class FileIoTool {
    /**
     * Single shared instance, created lazily by getInstance and cleared by destroy.
     */
    private static FileIoTool instance;
    /**
     * Context used by the static helpers that take none; it is set only by the constructor, so it
     * stays null until getInstance runs, and destroy clears it again.
     */
    private static android.content.Context appContext;

    /**
     * Overwrites the shared context that the static methods read.
     */
    private FileIoTool(android.content.Context context) {
        Log.d("FileIOTool(): In");
        FileIoTool.appContext = context;
    }

    /**
     * @Description 单例模式获取FileIOTool实例
     */
    public static FileIoTool getInstance(android.content.Context context) {
        // Only the first call's context is kept; later calls return the existing instance and
        // ignore their argument until destroy resets it.
        if (FileIoTool.instance == null) {
            FileIoTool.instance = new FileIoTool(context);
        }
        return FileIoTool.instance;
    }

    /**
     * @Description :打开文件输出流，并将文件完整路径追加到sbResult
     */
    public static java.io.FileOutputStream openOutputStream(String baseDir, String file, StringBuffer sbResult)
            throws IOException {
        // The file name may contain subdirectories, so its parent is created as needed.
        File filepath = new File(baseDir, file);
        File parent = filepath.getParentFile();
        if (! parent.exists()) {
            parent.mkdirs();
        }
        // Checked again because mkdirs can fail without throwing; directory problems surface as
        // SecurityException rather than IOException.
        if (! parent.exists()) {
            throw new SecurityException("Could not create directory " + parent.toString());
        }
        if (! parent.canWrite()) {
            throw new SecurityException("No permission to write " + parent.toString());
        }
        java.io.FileOutputStream os = null;
        try {
            os = new java.io.FileOutputStream(filepath);
        }
        catch (IOException e) {
            throw e;
        }
        // The path is recorded only after the stream opened, so on failure sbResult is unchanged;
        // the caller must close the returned stream. Example: baseDir "/a" and file "b.txt" append
        // "/a/b.txt", and "/a/" gives the same result without a doubled slash.
        sbResult.append(baseDir);
        if (! baseDir.endsWith("/")) {
            sbResult.append("/");
        }
        sbResult.append(file);
        return os;
    }

    /**
     * @Description :打开一个InputStream读取相关文件内容
     */
    public static InputStream openInputStream(android.content.Context ctx, String filePath) {
        // A null context is only logged; getBasePath then falls back to the stored context or the
        // fixed path.
        if (null == ctx) {
            Log.e("getFileInputStream(): context is null");
        }
        String fullPath = FileIoTool.resolvePath(ctx, filePath);
        File file = new File(fullPath);
        FileInputStream fis = null;
        // Returns null when the file is missing or cannot be opened; a returned stream is owned by
        // the caller.
        if (file.exists()) {
            try {
                fis = new FileInputStream(file);
            }
            catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return fis;
    }

    /**
     * @Description :销毁FileIOTool实例
     */
    public static void destroy() {
        Log.d("destory(): In, self=" + FileIoTool.instance + ", activity=" + FileIoTool.appContext);
        // Clears both fields only when an instance exists, so the next getInstance builds a fresh
        // one with its new context.
        if (null != FileIoTool.instance) {
            FileIoTool.appContext = null;
            FileIoTool.instance = null;
        }
    }

    /**
     * @Description :保存图片到硬盘
     */
    public static void saveBitmap(android.graphics.Bitmap bitmap, String filepath) {
        // Encodes at maximum quality, then re-encodes in steps of 10 while the JPEG is 500 KB or
        // larger, stopping before quality reaches zero, so the lowest quality tried is 10.
        // Example: a 1200 KB first pass is re-encoded at 90, 80 and so on until it drops under 500
        // KB.
        int quality = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, baos);
        while (baos.toByteArray().length / 1024.0F >= 500.0) { // 逐步降低质量，直到小于500KB
            quality -= 10;
            if (quality <= 0) {
                break;
            }
            baos.reset();
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, quality, baos);
        }
        try {
            java.io.File f = new java.io.File(filepath);
            // Any existing file is replaced; a missing parent directory makes the write fail, and
            // the error is only printed.
            if (f.exists()) {
                f.delete();
            }
            java.io.FileOutputStream fOut = new java.io.FileOutputStream(f);
            fOut.write(baos.toByteArray());
            fOut.flush();
            fOut.close();
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            // The bitmap is recycled after the write attempt whether or not it succeeded, so
            // callers must not use it afterwards.
            if (null != bitmap && ! bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * @Description :当目标文件不存在时，从assets的preload目录拷贝对应文件
     */
    public static boolean copyAssetIfAbsent(Context ctx, String filePathS, String filePathD) {
        // filePathS is relative to the assets preload folder and filePathD to the base directory.
        // Returns true only when the target was missing and the copy succeeded; an existing target
        // or a missing asset gives false.
        AssetManager am = ctx.getAssets();
        boolean ret = false;
        try {
            java.io.File file = new java.io.File(
                    FileIoTool.resolvePath(ctx, filePathD));
            if (! file.exists()) {
                filePathS = "preload/" + filePathS;
                java.io.InputStream is = am.open(filePathS);
                // writeStreamToFile closes this stream once it has copied it.
                if (null != is) {
                    if (FileIoTool
                            .writeStreamToFile(filePathD, is)) {
                        ret = true;
                    }
                }
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * @Description :写入流到硬盘
     */
    public static boolean writeStreamToFile(String filename, java.io.InputStream is) {
        java.io.OutputStream fos = null;
        boolean ret = true;
        // A null stream or an empty name returns false without touching or closing the stream.
        if ((null == is) || TextUtils.isEmpty(filename)) {
            ret = false;
        }
        else {
            filename = FileIoTool.resolvePath(appContext, filename);
            // Any resolved name containing this marker is redirected to a fixed file name in the
            // external directory.
            if (filename.contains("BIZ-NATIONAL-F2FPAY")) {
                filename = FileIoTool.getExternalDir() + "BIZ-NATIONAL-F2FPAY.apk";
            }
            try {
                String path = UrlUtil.getParentPath(filename);
                java.io.File dir = new java.io.File(path);
                if (! dir.exists()) {
                    dir.mkdirs();
                }
                java.io.File file = new java.io.File(filename);
                if (! file.exists()) {
                    file.createNewFile();
                }
                fos = new java.io.FileOutputStream(file);
                byte[] buf = new byte[1024];
                int len = - 1;

                // Copies in 1 KB chunks until end of stream; any failure here or while creating
                // directories makes the result false, and both streams are closed in the finally
                // block.
                while ((len = is.read(buf)) != - 1) {

                    fos.write(buf, 0, len);
                }
                fos.flush();
            }
            catch (Exception e) {
                ret = false;
                e.printStackTrace();
            }
            finally {
                if (null != fos) {
                    try {
                        fos.close();
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (null != is) {
                    try {
                        is.close();
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return ret;
    }

    /**
     * @Description :读取文件全部内容
     */
    public static byte[] readFileBytes(String resPath) {
        byte[] buf = null;
        FileInputStream fis = null;
        ByteArrayOutputStream baos = null;
        try {
            // resPath is relative to the base directory; the result is null if the file is missing
            // or cannot be read.
            resPath = FileIoTool.resolvePath(appContext, resPath);
            fis = new FileInputStream(resPath);
            baos = new ByteArrayOutputStream();
            byte[] temp = new byte[1024];
            int len = - 1;
            while ((len = fis.read(temp)) != - 1) {
                baos.write(temp, 0, len);
            }
            baos.flush();
            buf = baos.toByteArray();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (null != baos) {
                try {
                    baos.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != fis) {
                try {
                    fis.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return buf;
    }

    /**
     * @Description :读文件全部内容 ; 绝对路径
     */
    public static byte[] readAbsoluteFileBytes(String resPath) {
        // Same chunked read as readFileBytes, but resPath is used exactly as given, without the
        // base directory; null on failure.
        byte[] buf = null;
        ByteArrayOutputStream baos = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(resPath);
            baos = new ByteArrayOutputStream();
            byte[] temp = new byte[1024];
            int len = - 1;
            while ((len = fis.read(temp)) != - 1) {
                baos.write(temp, 0, len);
            }
            baos.flush();
            buf = baos.toByteArray();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            try {
                if (null != baos) {
                    baos.close();
                }
                if (null != fis) {
                    fis.close();
                }
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        return buf;
    }

    /**
     * @Description :获取SD卡下应用的子目录，SD卡未挂载时返回空串
     */
    public static String getExternalRootPath() {
        StringBuffer path = new StringBuffer();
        // Returns an empty string when storage is not mounted, so callers must check the result
        // before building paths on it.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path.append(Environment.getExternalStorageDirectory().getAbsolutePath()).append("/chinaums");
        }
        return path.toString();
    }

    /**
     * @Description :获取BasePath路径
     */
    public static String getBasePath(android.content.Context ctx) {
        // Falls back from ctx to the stored context and then to a fixed path, so it never returns
        // null; the result always ends with a slash so that resolvePath can append a relative name
        // directly.
        android.content.Context context = ctx;
        StringBuffer path = new StringBuffer();
        if (null == context) {
            Log.e("getBasicPath():context is null!");
            context = appContext;
        }
        if (null == context) {
            path.append("/data/data/com.lanberix.chinaums/files");
        }
        else {
            path.append(context.getFilesDir().getAbsolutePath().toString());
        }
        path.append("/chinaums_unionpay/");
        return path.toString();
    }

    /**
     * @Description :根据上下文获取完整路径
     */
    public static String resolvePath(android.content.Context ctx, String respath) {
        StringBuffer path = new StringBuffer();
        // No separator is inserted, so respath should have no leading slash; for example
        // "img/a.png" becomes the base path followed by "img/a.png".
        path.append(FileIoTool.getBasePath(ctx)).append(respath);
        return path.toString();
    }

    /**
     * @Description :获取外部存储下的应用目录
     */
    public static String getExternalDir() {
        // Unlike getExternalRootPath, this skips the mount-state check and ends with a slash.
        return Environment.getExternalStorageDirectory().getPath() + "/" + "chinaums" + "/";
    }

    /**
     * @Description :转换为file://形式的路径，http地址保持不变
     */
    public static String toFileUri(android.content.Context ctx, String fileUri) {
        if (TextUtils.isEmpty(fileUri)) {
            fileUri = "file://" + FileIoTool.getBasePath(ctx);
        }
        else if (! fileUri.startsWith("file://") && ! UrlUtil.isHttpUrl(fileUri)) {
            fileUri = "file://" + FileIoTool.resolvePath(ctx, fileUri);
        }
        return fileUri;
    }

    /**
     * @Description :判断BasePath目录是否非空
     */
    public static boolean isBaseDirNonEmpty(android.content.Context ctx) {
        File dir = new File(FileIoTool.getBasePath(ctx));
        // False when the directory is missing, is a plain file, or has no entries.
        return dir.exists() && dir.isDirectory() && (dir.list().length > 0);
    }

    /**
     * @Description :删除指定目录中的文件
     */
    public static boolean clearDirectory(String path) {
        // Deletes the contents of path recursively but keeps path itself. A true result means only
        // that the last entry processed was deleted, so an empty or missing directory gives false.
        boolean flag = false;
        try {
            File dir = new File(path);
            if (dir.exists() && dir.isDirectory()) {
                // 获取文件夹下所有文件的名字，并在files中存储
                String files[] = dir.list();

                for (int i = 0; i < files.length; i++) {
                    // 遍历出文件夹下所有文件的名字
                    File file = null;
                    if (path.endsWith(File.separator)) {
                        file = new File(path + files[i]);
                    }
                    else {
                        file = new File(path + File.separator + files[i]);
                    }
                    if (file.isFile()) {
                        flag = file.delete();
                    }
                    else if (file.isDirectory()) {
                        // Subdirectory contents are cleared first because File.delete removes only
                        // empty directories.
                        clearDirectory(path + "/" + files[i]); // 递归删除文件夹下所有文件
                        flag = file.delete(); // 最后删除文件夹本身
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            return flag;
        }
        return flag;
    }

    /**
     * @Description :获取BasePath所在存储的可用空间
     */
    public static long getAvailableStorage(android.content.Context ctx) {
        String basePath = FileIoTool.getBasePath(ctx);
        // Creates the base directory and a .nomedia entry inside it, so StatFs queries a path that
        // exists.
        String nomedia = basePath + "/.nomedia";
        File fBasePath = new File(basePath);
        if (! fBasePath.exists()) {
            fBasePath.mkdirs();
        }
        File fNoMeida = new File(nomedia);
        if (! fNoMeida.exists()) {
            fNoMeida.mkdirs();
        }
        return FileIoTool.getAvailableBytes(basePath);
    }

    /**
     * @Description :检查文件是否存在于assets的preload目录
     */
    public static boolean existsInAssets(android.content.Context ctx, String filename) throws IOException {
        android.content.res.AssetManager assetManager = ctx.getAssets();
        InputStream is = null;
        String resPath = "preload/" + filename;
        try {
            is = assetManager.open(resPath);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // A failed asset open is caught and leaves is null, so a missing asset gives false; only
        // closing a found stream can throw.
        if (null == is) {
            return false;
        }
        else {
            is.close();
            return true;
        }
    }

    /**
     * @Description :判断文件是否存在
     */
    public static boolean fileExists(String filename) {
        // Resolved with the stored context; without one, the fixed fallback base path is used.
        File file = new File(FileIoTool.resolvePath(FileIoTool.appContext, filename));
        return file.exists();
    }

    /**
     * @Description :是否还有可用的空间
     */
    public static boolean hasEnoughSpace(Context ctx) {
        // 3 MB is 3,145,728 bytes; the check also creates the base directory through
        // getAvailableStorage.
        long reqSpace = 1024 * 1024 * 3; // 3MB
        return FileIoTool.getAvailableStorage(ctx) >= reqSpace;
    }

    /**
     * @Description :是否运行在真机上；指纹以"generic"开头的视为模拟器
     */
    public static boolean isNotEmulator() {
        // Only the build fingerprint prefix is examined.
        return ! android.os.Build.FINGERPRINT.startsWith("generic");
    }

    /**
     * @Description :删除文件
     */
    public static boolean deleteFile(String filename) {
        File file = new File(FileIoTool.resolvePath(FileIoTool.appContext, filename));
        // False when the file is missing or when it is a directory that is not empty.
        return file.delete();
    }

    /**
     * @Description :解码位图
     */
    public static Bitmap decodeBitmap(String filePath) {
        // Default options decode at full size; the result is null when the file is missing or
        // cannot be decoded.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        File fbmp = new File(filePath);
        if (fbmp.exists()) {
            return BitmapFactory.decodeFile(filePath, opts);
        }
        else {
            return null;
        }
    }

    /**
     * Description 创建文件夹
     * 
     * @param filePath
     *            文件路径
     */
    public static void makeDirs(String filePath) {
        File folder = new File(filePath);
        if (! folder.exists()) {
            folder.mkdirs();
        }
    }

    /**
     * Description 获得文件大小（KB）
     * 
     * @param path
     *            文件路径
     */
    public static double getFileSizeKb(String path) {
        // Locale.US keeps a dot as the decimal separator so parseDouble can read the formatted
        // text. The size comes from available() on a freshly opened stream and is rounded to two
        // decimals, so 1536 bytes gives 1.5; a missing file gives 0.
        DecimalFormat df = new DecimalFormat("#.00", new java.text.DecimalFormatSymbols(java.util.Locale.US));
        double size = 0;
        File f = new File(path);
        if (f.exists()) {
            FileInputStream fis;
            try {
                fis = new FileInputStream(f);
                size = fis.available();
                fis.close();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            size = Double.parseDouble(df.format(size / 1024));
        }
        return size;
    }

    /**
     * @Description :获取路径所在存储的可用字节数
     */
    private static long getAvailableBytes(String path) {
        long availableBytes = 0;
        try {
            // Available blocks times block size, multiplied as long values; returns 0 if StatFs
            // cannot query the path.
            StatFs stat = new StatFs(path);
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            availableBytes = availableBlocks * blockSize;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return availableBytes;
    }
}
