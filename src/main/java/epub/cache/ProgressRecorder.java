/*
 * Holds the current book's metadata and records reading progress by handing a SaveProgressTask to
 * the background executor, which writes through the ProgressStoreManager singleton. It also
 * supplies the file digest stored in the md5 columns of both EPUB tables: md5 streams the file
 * through MessageDigest and toHex renders the bytes as lowercase hex.
 */
package epub.cache;

import android.content.Context;

import app.common.BackgroundExecutor;
import app.common.ThLogger;

import app.model2.LabelInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.List;

/**
 * 进度记录
 */
public final class ProgressRecorder {
    public static final ThLogger logger = ThLogger.forClass(ProgressRecorder.class);

    public static volatile ProgressRecorder instance;

    /**
     * HEX字符数组
     */
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    public final Context context;
    public String path;
    public int chapterPosition;
    public int chapterIndex;
    public String author;
    public ProgressStoreManager saver;
    public String title;
    public List<LabelInfo> bookmarks;

    public ProgressRecorder(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }
        // Keeps only the application context, so the recorder never pins an activity.
        this.context = context.getApplicationContext();
    }

    public static ProgressRecorder getInstance(Context context) {
        if (instance == null) {
            synchronized (ProgressRecorder.class) {
                if (instance == null) {
                    if (context == null) {
                        throw new IllegalArgumentException("Context cannot be null");
                    }
                    instance = new ProgressRecorder(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 字节transform为Hex
     *
     * @param data data字节数组
     * @return HEX
     */
    public static String toHex(byte[] data) {
        int off = 0, len = data.length;
        StringBuilder buf = new StringBuilder();
        // Each byte becomes two characters, high nibble first. Masking after widening to int drops
        // sign extension: byte 0xFF widens to -1, -1 & 0xF0 is 0xF0, shifted right by 4 gives 15
        // ('f'), and -1 & 0x0F gives 15 ('f'), so the output is "ff"; 0x3A gives "3a".
        for (int i = off; i < off + len; i++) {
            int v = data[i];
            buf.append(HEX_DIGITS[(v & 0xF0) >> 4]);
            buf.append(HEX_DIGITS[v & 0x0F]);
        }
        return buf.toString();
    }

    /**
     * 计算文件的摘要，失败时返回空字符串
     *
     * @param file 文件
     * @return HEX
     */
    public static String md5(File file) {
        FileInputStream in = null;
        try {
            MessageDigest digester = MessageDigest.getInstance("");

            in = new FileInputStream(file);
            // The file is read in 8 KB chunks so large books are never loaded whole, and only
            // byteCount bytes of each chunk are fed to the digest.
            byte[] bytes = new byte[8192];
            int byteCount;
            while ((byteCount = in.read(bytes)) != -1) {
                digester.update(bytes, 0, byteCount);
            }
            byte[] digest = digester.digest();
            return toHex(digest);

        } catch (Exception e) {
            logger.error(null, e);
            return ("");

        } finally {
            // The stream is closed on success and on failure; a close error is logged and does not
            // change the returned value.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    logger.error(null, e);
                }
            }
        }
    }

    public void saveProgress(int chapterIndex, int chapterPosition, String epub, String progress) {
        File file = new File(epub);
        if (!file.exists()) {
            return;
        }

        // A null author becomes an empty string because the book table's author column is NOT
        // NULL.
        String author = this.author == null ? "" : this.author;
        File returnFile = new File(epub);
        if (returnFile.exists()) {
            // The store manager is fetched here, before the task is queued, because the task reads
            // manager.saver when it runs.
            if (saver == null) {
                saver = ProgressStoreManager.getInstance(context);
            }

            // Hashing and the database write happen on the background executor, not on the
            // caller's thread; the values are copied into the task now, so later changes to the
            // recorder don't alter this save.
            BackgroundExecutor.executor.execute(new SaveProgressTask(this, returnFile,
                    chapterIndex, chapterPosition, progress, author));
        }
    }

}
