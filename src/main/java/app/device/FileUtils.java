/*
 * Provides static file helpers for copying, moving, deleting, sizing and comparing files on local
 * storage. Moves try a rename first and fall back to copyFile or copyDirectory followed by
 * deleteRecursively. copyFile relies on ensureParentDirectory and verifies its output with
 * contentEqualsRoughly. That check uses compareFiles to reject differing lengths or detect the
 * same file, then reads small files in full and samples three 10-byte windows of larger ones
 * through regionEquals. Failures are logged through a shared logger, and copies that fail
 * verification are deleted.
 */
package app.device;

import androidx.annotation.Nullable;

import app.common.ExceptionReporter;
import app.common.ThLogger;
import app.util.AppConfig;
import app.util.ReaderHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.channels.ClosedByInterruptException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

public final class FileUtils {
    public static final ThLogger LOG = new ThLogger("FileUtils");

    // These values are built and then discarded.
    static {
        Arrays.sort(new int[]{34, 60, 62, 124, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20,
                21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 58, 42, 63, 92, 47});
        new HashSet<>(Arrays.asList(new String[]{"jpg", "jpeg", "png", "bmp", "gif", "raw", "webp"}));
        new HashSet<>(Arrays.asList(new String[]{"rm", "rmvb", "wmv", "mkv", "flv", "avi", "3g2", "3gp", "3gpp", "asx",
                "m4v", "mov", "mp4", "srt", "swf", "vob", "asf", "mpg", "m3u8"}));
        new HashSet<>(Arrays.asList(new String[]{"ogg", "mp3", "wav", "wma", "gsm", "au", "amr"}));
        new HashSet<>(Arrays.asList(new String[]{"txt", "doc", "docx", "pdf", "ppt", "pptx", "xls", "xlsx"}));
    }

    // Compares 10 bytes of both files starting at the given offset.
    public static boolean regionEquals(File file, File file2, long offset) throws IOException {
        // The 10-byte window must fit inside both files; for example, offset 95 on a 100-byte file
        // gives end 105, so the method returns false without reading.
        long end = 10 + offset;
        if (end > file.length()) {
            LOG.error("offset + length is large than the length of file1:" + file.getAbsolutePath() + ", offset: " + offset + ", length: 10, file1 length: " + file.length(), null);
            return false;
        } else if (end > file2.length()) {
            String str = "offset + length is large than the length of file2:" + file2.getAbsolutePath() + ", offset: " + offset + ", length: 10, file2 length: " + file2.length();
            LOG.error(str, null);
            // Only an overrun of the second file is also sent to the exception reporter; an
            // overrun of the first is just logged.
            ExceptionReporter.getInstance().report(new IllegalArgumentException(str));
            return false;
        } else {
            // The first file is opened outside the try, so if opening the second fails the catch
            // block still closes the first before rethrowing.
            RandomAccessFile randomAccessFile2 = new RandomAccessFile(file, "r");
            RandomAccessFile randomAccessFile = null;
            boolean equal = false;
            try {
                randomAccessFile = new RandomAccessFile(file2, "r");
                byte[] buffer = new byte[10];
                byte[] buffer2 = new byte[10];
                // A fresh RandomAccessFile starts at position 0, so seeking is needed only for
                // positive offsets.
                if (offset > 0) {
                    randomAccessFile2.seek(offset);
                    randomAccessFile.seek(offset);
                }
                randomAccessFile2.read(buffer);
                randomAccessFile.read(buffer2);
                // equal becomes true only after all 10 byte pairs have matched; the first mismatch
                // breaks out with equal still false.
                int i = 0;
                while (true) {
                    if (i >= 10) {
                        equal = true;
                        break;
                    }
                    if (buffer[i] != buffer2[i]) {
                        break;
                    }
                    i++;
                }
            } catch (Throwable th) {
                // Both handles are closed before the error is rethrown; the second may be null if
                // its constructor threw.
                randomAccessFile2.close();
                if (randomAccessFile != null) {
                    randomAccessFile.close();
                }
                throw th;
            }
            randomAccessFile2.close();
            randomAccessFile.close();
            return equal;
        }
    }

    /**
     * A missing source is silently ignored, and a plain file is handed to copyFile with its date
     * preserved. Directories are walked recursively, building each child's destination as the
     * destination path plus "/" plus the child's name. Empty subdirectories produce nothing,
     * because only copyFile creates destination directories. Any existing destination file makes
     * copyFile throw and stops the walk.
     */
    public static void copyDirectory(File file, File file2) throws IOException {
        if (file.exists()) {
            if (file.isFile()) {
                copyFile(file, file2, true);
                return;
            }
            File[] listFiles = file.listFiles();
            if (listFiles != null && listFiles.length > 0) {
                for (File file3 : listFiles) {
                    File file4 = new File(file2 + "/" + file3.getName());
                    if (file3.isFile()) {
                        copyFile(file3, file4, true);
                    } else {
                        copyDirectory(file3, file4);
                    }
                }
            }
        }
    }

    /**
     * Returns true when the file is already absent, so callers can treat "gone" as success.
     */
    public static boolean deleteIfExists(File file) {
        if (!file.exists()) {
            return true;
        }
        return file.delete();
    }

    /**
     * Deletes depth-first and stops at the first entry that cannot be deleted, returning false and
     * leaving the remaining entries in place. If listFiles returns null, only the directory itself
     * is attempted.
     */
    public static boolean deleteRecursively(File file) {
        LOG.debug("==> deleteRecursively: " + file);
        if (!file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                for (File file2 : listFiles) {
                    if (file2.isFile()) {
                        if (file2.delete()) {
                            continue;
                        } else {
                            LOG.error("Fail to delete file, path: " + file2.getAbsolutePath(), null);
                            return false;
                        }
                    } else if (!deleteRecursively(file2)) {
                        return false;
                    }
                }
            }
        }
        boolean delete = file.delete();
        if (!delete) {
            LOG.error("Fail to delete file, path: " + file.getAbsolutePath(), null);
        }
        return delete;
    }

    /**
     * Empties the directory but keeps it; failures from deleteRecursively are ignored, and a
     * missing path or a plain file is left untouched.
     */
    public static void cleanDirectory(File file) {
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] listFiles = file.listFiles();
                if (listFiles != null) {
                    for (File file2 : listFiles) {
                        deleteRecursively(file2);
                    }
                }
            }
        }
    }

    /**
     * Returns false when a plain file already occupies the path, because mkdirs cannot replace it.
     */
    public static boolean ensureDirectory(File file) {
        return file.isDirectory() || file.mkdirs();
    }

    public static boolean ensureParentDirectory(File file) {
        File parentFile = file.getParentFile();
        // A path with no parent, such as a bare "a.txt", yields false rather than being treated as
        // the current directory.
        return parentFile != null && ((parentFile.exists() && parentFile.isDirectory()) || ensureDirectory(parentFile));
    }

    /**
     * Returns the text after the last dot, lower-cased with the default locale. For example,
     * "dir/Report.PDF" gives "pdf".
     */
    @Nullable
    public static String getFileExtension(String str) {
        if (str == null) {
            return null;
        }
        int lastIndexOf = str.lastIndexOf(".");
        // A dot at index 0 (".bashrc"), a trailing dot ("name.") or a dot right after a slash
        // ("dir/.hidden") means there is no extension, so null is returned.
        if (lastIndexOf > 0 && lastIndexOf < str.length() - 1 && str.charAt(lastIndexOf - 1) != '/') {
            try {
                return str.substring(lastIndexOf + 1).toLowerCase(Locale.getDefault());
            } catch (Exception e) {
                // Any failure is rethrown as an Error that carries the offending path.
                throw new Error(e.getMessage() + ", File Path:" + str, e);
            }
        }
        return null;
    }

    /**
     * Copies a single file to a destination that must not yet exist. It creates parent
     * directories, checks free space, streams the bytes, syncs them to disk, and then verifies the
     * copy. It returns true on success and throws IOException for every failure path instead of
     * returning false.
     */
    public static boolean copyFile(File file, File file2, boolean preserveFileDate) throws IOException {
        File file3;
        String str = "==> Copy : " + file.toString() + " -> " + file2.toString();
        LOG.info("event: " + str);
        if (!file.exists()) {
            throw new FileNotFoundException(file.getAbsolutePath() + " doesn't exist");
        } else if (!file.isDirectory()) {
            if (file.getCanonicalPath().equals(file2.getCanonicalPath())) {
                throw new IOException("Source '" + file + "' and destination '" + file2 + "' are the same");
            } else if (file2.getParentFile() != null && !file2.getParentFile().exists() && !file2.getParentFile().mkdirs()) {
                throw new IOException("Destination '" + file2 + "' directory cannot be created");
            } else {
                String parent = file2.getParent();
                // usableSpace stays 0 when the parent directory is missing, so any non-empty
                // source then fails the space check below.
                SpaceInfo spaceInfo = new SpaceInfo();
                if (new File(parent).exists()) {
                    file3 = new File(parent);
                    spaceInfo.usableSpace = file3.getUsableSpace();
                    file3.getTotalSpace();
                }
                // For example, 500 usable bytes against a 1,000-byte source throws, while an empty
                // source always passes.
                if (spaceInfo.usableSpace < file.length()) {
                    throw new IOException("No enough space for " + file2.getParent() + ", its available size is: " + spaceInfo.usableSpace);
                } else if (!file2.exists()) {
                    if (ensureParentDirectory(file2)) {
                        LOG.debug("Copy, " + file.getAbsolutePath() + " -> " + file2.getAbsolutePath());
                        // The destination is checked again right before writing, because the
                        // directories were created in between.
                        if (!file2.exists()) {
                            FileInputStream fileInputStream = null;
                            FileOutputStream fileOutputStream = null;
                            try {
                                fileInputStream = new FileInputStream(file);
                                fileOutputStream = new FileOutputStream(file2);
                                file.length();
                                byte[] buffer = new byte[8192];
                                while (true) {
                                    int read = fileInputStream.read(buffer);
                                    if (-1 == read) {
                                        break;
                                    }
                                    try {
                                        fileOutputStream.write(buffer, 0, read);
                                    } catch (ClosedByInterruptException e) {
                                        LOG.info("Cancel copy by interrupt");
                                        if (file2.exists()) {
                                            deleteIfExists(file2);
                                        }
                                    } catch (IllegalArgumentException e) {
                                        if (file2.exists()) {
                                            deleteIfExists(file2);
                                        }
                                        throw new IOException(e);
                                    }
                                }
                                // Flushing and syncing the descriptor makes sure the bytes reach
                                // storage before the content is compared.
                                fileOutputStream.flush();
                                fileOutputStream.getFD().sync();
                            } catch (Exception e) {
                                if (file2.exists()) {
                                    deleteIfExists(file2);
                                }
                                throw e;
                            } finally {
                                AppConfig.closeQuietly(fileOutputStream);
                                AppConfig.closeQuietly(fileInputStream);
                            }
                            // Verification is sampled (see contentEqualsRoughly). A mismatch
                            // deletes the copy and throws, so a true result always means the check
                            // passed.
                            if (contentEqualsRoughly(file, file2)) {
                                if (preserveFileDate) {
                                    long lastModified = file.lastModified();
                                    // A lastModified of 0 means the time is unknown, so it is not
                                    // copied; failing to set the time is only logged and does not
                                    // fail the copy.
                                    if (lastModified > 0 && !file2.setLastModified(lastModified)) {
                                        LOG.error("Fail to set last modified time", null);
                                    }
                                }
                                return true;
                            }
                            deleteIfExists(file2);
                            throw new IOException("targetFile is not content equal with srcFile");
                        } else {
                            throw new IOException("Destination '" + file2 + "' exists.");
                        }
                    } else {
                        throw new IOException(ReaderHelper.concatFile("Failed to ensure the parent directory of the file:", file2));
                    }
                } else if (!file2.isDirectory()) {
                    throw new IOException("Destination '" + file2 + "' exists.");
                } else {
                    throw new IOException("Destination '" + file2 + "' exists and is a directory.");
                }
            }
        } else {
            throw new IOException("Source '" + file + "' exists but is a directory");
        }
    }

    /**
     * Sums file lengths recursively. A directory whose listing fails counts as 0, and a missing
     * path also yields 0 through File.length.
     */
    public static long getSize(File file) {
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                long size = 0;
                for (File file2 : listFiles) {
                    size += file2.isDirectory() ? getSize(file2) : file2.length();
                }
                return size;
            }
            return 0L;
        }
        return file.length();
    }

    /**
     * The preconditions are checked in order: the source must exist, the destination must not
     * exist, and the two canonical paths must differ. Each failure throws before anything is
     * changed.
     */
    public static void moveFile(File file, File file2) throws IOException {
        String str = "Move file,  " + file.getAbsolutePath() + " -> " + file2.getAbsolutePath();
        LOG.info("event: " + str);
        if (!file.exists()) {
            throw new FileNotFoundException(file.getAbsolutePath() + " doesn't exist");
        } else if (file2.exists()) {
            throw new IOException("Dest file already exists, path: " + file2.getAbsolutePath());
        } else if (!file.getCanonicalPath().equals(file2.getCanonicalPath())) {
            File parentFile = file2.getParentFile();
            if (parentFile != null && !parentFile.exists() && !parentFile.mkdirs()) {
                throw new IOException("Fail to create directory, path: " + parentFile.getAbsolutePath());
            } else if (ensureParentDirectory(file2)) {
                boolean copied = false;
                // The cheap rename is tried first. Only when it fails is the data copied and the
                // source deleted; copyFile throws on failure, so the source is never deleted after
                // a failed copy.
                if (!renameIfAbsent(file, file2)) {
                    LOG.debug("Rename in normal way failed.");
                    LOG.debug("Copy file");
                    if (file.isFile()) {
                        copyFile(file, file2, true);
                    } else {
                        copyDirectory(file, file2);
                    }
                    deleteRecursively(file);
                    copied = true;
                }
                // Whichever path was taken, the destination must exist afterwards or the move is
                // reported as failed.
                if (!file2.exists()) {
                    throw new IOException("Rename " + file.getAbsolutePath() + " to " + file2.getAbsolutePath() + " failed.");
                }
                // If deleteRecursively left the source behind after a copy, the source is removed
                // again, but only once the destination still matches it.
                if (copied && file.exists() && contentEqualsRoughly(file, file2)) {
                    LOG.debug("Delete source file:" + file);
                    deleteIfExists(file);
                }
            } else {
                throw new IOException(ReaderHelper.concatFile("Failed to ensure the parent directory of the file:", file2));
            }
        } else {
            throw new IOException("Src and dest are the same, src: " + file.getAbsolutePath() + ", dest: " + file2.getAbsolutePath());
        }
    }

    /**
     * Refuses to overwrite: an existing destination returns false without attempting renameTo.
     */
    public static boolean renameIfAbsent(File file, File file2) {
        if (file2.exists()) {
            return false;
        }
        return file.renameTo(file2);
    }

    /**
     * Mutable holder for the usable space measured in copyFile; it defaults to 0 until filled.
     */
    public static final class SpaceInfo {
        public long usableSpace;

        public SpaceInfo() {
        }
    }

    /**
     * Returns 0 when the lengths differ (certainly not equal), 1 when both paths resolve to the
     * same canonical file (certainly equal), and -1 when the lengths match but the files are
     * distinct (content still unknown). Missing files and directories throw instead.
     */
    public static int compareFiles(File file, File file2) throws IOException {
        if (!file.exists()) {
            throw new FileNotFoundException(file + " is not found");
        } else if (!file2.exists()) {
            throw new FileNotFoundException(file2 + " is not found");
        } else if (file.isDirectory() || file2.isDirectory()) {
            throw new IOException("Can't compare directories, only files");
        } else if (file.length() != file2.length()) {
            LOG.debug("length not equal, file1:" + file.length() + ", file2:" + file2.length());
            return 0;
        } else {
            return file.getCanonicalFile().equals(file2.getCanonicalFile()) ? 1 : -1;
        }
    }

    public static boolean contentEqualsRoughly(File file, File file2) throws IOException {
        LOG.debug("contentEqualsRoughly, file 1: " + file + ", file2:" + file2);
        int compareFiles = compareFiles(file, file2);
        // Maps compareFiles's definite answers directly: 0 gives false and 1 gives true. Only -1
        // goes on to read the content.
        if (compareFiles >= 0) {
            return compareFiles != 0;
        } else if (file.length() != file2.length()) {
            LOG.debug("length not equal, file1:" + file.length() + ", file2:" + file2.length());
            return false;
        } else if (file.length() < 50) {
            int compareFiles2 = compareFiles(file, file2);
            if (compareFiles2 >= 0) {
                return compareFiles2 != 0;
            }
            FileInputStream fileInputStream = null;
            FileInputStream fileInputStream2 = null;
            try {
                fileInputStream = new FileInputStream(file);
                fileInputStream2 = new FileInputStream(file2);
                InputStream input = new BufferedInputStream(fileInputStream);
                InputStream input2 = new BufferedInputStream(fileInputStream2);
                int read = input.read();
                while (-1 != read) {
                    if (read != input2.read()) {
                        return false;
                    }
                    read = input.read();
                }
                // The first stream has ended, so the files are equal only if the second stream is
                // also exhausted.
                return input2.read() == -1;
            } finally {
                AppConfig.closeQuietly(fileInputStream);
                AppConfig.closeQuietly(fileInputStream2);
            }
        } else if (!regionEquals(file, file2, 0L)) {
            return false;
        } else {
            if (!regionEquals(file, file2, file.length() - 10)) {
                return false;
            }
            return regionEquals(file, file2, (file.length() / 2) - 5);
        }
    }
}
