/*
 * Static helpers for the document reader. They cover PDF checks (password, metadata rewrite,
 * printing), moving files into and out of a recycle bin, icon, MIME and size lookups, sharing,
 * sorting, and opening a bundled welcome document. Recycle-bin handling is a round trip:
 * moveToRecycleBin stores a file under the bin path with its extension dot turned into a dash, and
 * restoreFromRecycleBin reverses both the path and the name. getFileIconResIdFromFile reads that
 * dashed form. Several methods open a PDF with Pdfium only to probe it, then close it right away.
 */
package app.files2;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.print.PrintManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.applovin.impl.s8;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfPasswordException;
import com.shockwave.pdfium.PdfiumCore;

import app.common.BackgroundExecutor;
import app.common.MainThread;
import app.common.ThLogger;

import app.document.FileIntents;

import app.ads.AppInfoHelper;

import app.list3.UriPrintAdapter;

import app.util.ReaderHelper;

import docreader.lib.model.DocumentModel;
import cn.hutool.core.io.IoUtil;

import docreader.sort.ModelDateComparator;
import docreader.sort.ModelNameComparator;
import docreader.sort.ModelSizeComparator;


import com.tom_roush.pdfbox.pdmodel.PDDocumentInformation;
import com.tom_roush.pdfbox.pdmodel.PDDocument;

import com.tom_roush.pdfbox.cos.COSName;

import com.tom_roush.pdfbox.io.MemoryUsageSetting;

import pdf.reader.editor.office.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public final class FileUtils {
    /**
     * Shared logger; LOG is the same instance under a second name.
     */
    public static final ThLogger log = ThLogger.forClass(FileUtils.class);
    public static final ThLogger LOG = log;

    /**
     * Copies the info fields Pdfium reads (title, author, subject, keywords) into a PDFBox copy of
     * the file, writes it back over the same path and triggers a media scan. The PDF is loaded
     * fully into memory from bytes, so saving to the path it came from does not clash with an open
     * reader.
     */
    public static void writePdfMetadataAndScan(Context context, String inputPath) {
        PDDocument pdfFileHandle = null;
        PdfDocument.Meta pdfMeta;
        try {
            pdfFileHandle = PDDocument.load(Files.readAllBytes(new File(inputPath).toPath()));
            PdfiumCore pdfiumCore = new PdfiumCore(context);
            // The same file is opened a second time, through a read-only descriptor, so that
            // Pdfium can extract the metadata independently of PDFBox.
            ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(Uri.fromFile(new File(inputPath)), "r");
            try {
                PdfDocument pdfDocument = pdfiumCore.newDocument(fd, null);
                pdfMeta = pdfiumCore.getDocumentMeta(pdfDocument);
                pdfiumCore.closeDocument(pdfDocument);
            } finally {
                IoUtil.close(fd);
            }
            // Encrypted files are left untouched: the handle is closed and nothing is written.
            if (pdfFileHandle.isEncrypted()) {
                IoUtil.close(pdfFileHandle);
                return;
            }
        } catch (Exception e2) {
            log.error(null, e2);
            IoUtil.close(pdfFileHandle);
            return;
        }
        try {
            PDDocumentInformation info = pdfFileHandle.getDocumentInformation();
            info.getCOSObject().setString(COSName.TITLE, pdfMeta.title);
            info.getCOSObject().setString(COSName.AUTHOR, pdfMeta.author);
            info.getCOSObject().setString(COSName.SUBJECT, pdfMeta.subject);
            info.getCOSObject().setString(COSName.KEYWORDS, pdfMeta.keywords);
            // Creator and producer are overwritten with a fixed string, not copied from the
            // source.
            info.getCOSObject().setString(COSName.CREATOR, "PDF Reader");
            info.getCOSObject().setString(COSName.PRODUCER, "PDF Reader");
            pdfFileHandle.setDocumentInformation(info);
            // The info dictionary is also set directly in the trailer, so the saved file
            // references it even if the trailer had no INFO entry.
            pdfFileHandle.getDocument().getTrailer().setItem(COSName.INFO, info.getCOSObject());
            pdfFileHandle.save(new File(inputPath));
            // The media scan lets other apps see the rewritten PDF with its new metadata.
            MediaScannerConnection.scanFile(context, new String[]{inputPath}, new String[]{"application/pdf"}, null);
        } catch (Exception e3) {
            log.error(null, e3);
        } finally {
            IoUtil.close(pdfFileHandle);
        }
    }

    /**
     * Compares two floats at a precision of six decimal places.
     */
    public static int compareFloats(float f2, float f3) {
        // Values are scaled by one million and rounded to int. For example, 0.1234561 and
        // 0.1234564 both become 123456 and compare as 0. Math.round clamps to the int range, so
        // any magnitude above about 2147.48 rounds to the same extreme value.
        int roundedX = Math.round(f2 * 1000000.0f);
        int roundedY = Math.round(f3 * 1000000.0f);
        if (roundedX > roundedY) {
            return 1;
        }
        return roundedX < roundedY ? -1 : 0;
    }

    /**
     * Returns silently when the source path does not exist; otherwise the copy runs on the shared
     * background executor.
     */
    public static void copyFileInBackground(Context context, DocumentModel file, String desFolder) {
        File file2 = new File(file.path);
        File file1 = new File(desFolder);
        if (!file2.exists()) {
            return;
        }
        BackgroundExecutor.executor.execute(new s8(file2, file1, context, file, desFolder));
    }

    /**
     * Scales to width i2 and height i3. A BitmapDrawable with a usable bitmap is resized through a
     * scale matrix; any other drawable, or one with zero height, is drawn onto a new ARGB canvas
     * of that size. On an exception the stack trace is printed and whatever bitmap was last
     * assigned is returned, which may be null.
     */
    public static Bitmap drawableToBitmap(int i2, int i3, Drawable drawable) {
        Matrix matrix;
        Bitmap bitmap = null;
        try {
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
                if (bitmap != null && bitmap.getHeight() > 0) {
                    matrix = new Matrix();
                    // The scale factors map the source size onto the target. For example, a
                    // 200x100 bitmap going to 50x50 uses factors 0.25 and 0.5.
                    matrix.postScale((i2 * 1.0f) / bitmap.getWidth(), (i3 * 1.0f) / bitmap.getHeight());
                    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
            }
            bitmap = Bitmap.createBitmap(i2, i3, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return bitmap;
    }

    public static Bitmap getBitmapFromResource(Context ctx, int width, int height, int drawable) {
        // A null context, a non-positive size or a zero resource id returns null, so no resource
        // lookup or bitmap allocation happens.
        if (ctx == null || width <= 0 || height <= 0 || drawable == 0) {
            return null;
        }
        return drawableToBitmap(width, height, ctx.getResources().getDrawable(drawable, null));
    }

    /**
     * Chooses the unit from the base-1024 logarithm. For example, 1536 gives p = 1 and "1.50 kB",
     * and 500 gives p = 0 and "500.00 B". Zero or negative sizes return "0" with no unit.
     */
    public static String formatFileSize(long size) {
        if (size <= 0) {
            return "0";
        }
        String[] sizeName = {"B", "kB", "MB", "GB", "TB"};
        int p = (int)(Math.log10(size) / Math.log10(1024.0));
        return new DecimalFormat("#.00").format(size / Math.pow(1024.0, p)) + " " + sizeName[p];
    }

    /**
     * Matches the lowercased extension without a leading dot. Unlisted extensions, epub included,
     * return null, and callers check for that before building intents.
     */
    public static String getMimeType(String extensionName) {
        String typeName = extensionName.toLowerCase();
        switch (typeName) {
            case "doc":
                return "application/msword";
            case "docx":
                return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
            case "pdf":
                return "application/pdf";
            case "ppt":
                return "application/vnd.ms-powerpoint";
            case "pptx":
                return "application/vnd.openxmlformats-officedocument.presentationml.presentation";
            case "xls":
                return "application/vnd.ms-excel";
            case "xlsx":
                return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
            default:
                return null;
        }
    }

    public static int getFileIconResId(DocumentModel file) {
        int resId;
        // The extension is the key, and switching on a null string throws
        // NullPointerException. Encrypted PDFs get the lock icon, and any unlisted type falls back
        // to the PDF icon.
        switch (file.extension) {
            case "doc":
            case "docx":
                resId = R.drawable.ic_vector_doc_icon;
                break;
            case "pdf":
                if (file.encrypted) {
                    return R.drawable.ic_vector_lock_icon;
                }
                resId = R.drawable.ic_vector_pdf_icon;
                break;
            case "ppt":
            case "pptx":
                resId = R.drawable.ic_vector_ppt_icon;
                break;
            case "xls":
            case "xlsx":
                resId = R.drawable.ic_vector_xls_icon;
                break;
            case "epub":
                resId = R.drawable.ic_vector_epub;
                break;
            default:
                resId = R.drawable.ic_vector_pdf_icon;
        }
        return resId;
    }

    /**
     * Reverses the recycle-bin naming by turning the last dash back into a dot. For example,
     * "my-file-pdf" becomes "my-file.pdf". lastIndexOf returns -1 for a name with no dash, and
     * substring then throws StringIndexOutOfBoundsException.
     */
    public static String restoreFileName(String fileName) {
        String type=fileName.substring(fileName.lastIndexOf("-")).replace("-",".");
        String name=fileName.substring(0,fileName.lastIndexOf("-"));

        return name+type;
    }

    /**
     * Expects the dashed recycle-bin name: "report-pdf" yields the key "pdf". For PDFs it opens
     * the file to test for a password, so a lock icon costs a Pdfium open.
     */
    public static int getFileIconResIdFromFile(Context context, File file) {
        int resId;
        String filePath=file.getPath();
        String fileName = file.getName();
        switch (fileName.substring(fileName.lastIndexOf("-")).toLowerCase().replace("-","")) {
            case "doc":
            case "docx":
                resId = R.drawable.ic_vector_doc_icon;
                break;
            case "pdf":
                if (isPdfPasswordProtected(context, filePath)) {
                    return R.drawable.ic_vector_lock_icon;
                }
                resId = R.drawable.ic_vector_pdf_icon;
                break;
            case "ppt":
            case "pptx":
                resId = R.drawable.ic_vector_ppt_icon;
                break;
            case "xls":
            case "xlsx":
                resId = R.drawable.ic_vector_xls_icon;
                break;
            case "epub":
                resId = R.drawable.ic_vector_epub;
                break;
            default:
                resId = R.drawable.ic_vector_pdf_icon;
        }
        return resId;
    }

    /**
     * Maps operation codes, some in pairs, onto localized success messages. 227, 228 and any
     * unlisted code return an empty string.
     */
    public static String getSuccessMessage(int workType, Context ctx) {
        switch(workType) {
            case 220:
            case 221:
                return ctx.getString(R.string.merge_success);
            case 222:
            case 223:
                return ctx.getString(R.string.lock_success);
            case 224:
            case 225:
                return ctx.getString(R.string.split_success);
            case 226:
                return ctx.getString(R.string.unlock_success);
            case 227:
            case 228:
            default:
                return "";
            case 229:
                return ctx.getString(R.string.convert_success);
            case 230:
                return ctx.getString(R.string.compress_success);
            case 231:
                return ctx.getString(R.string.scan_to_pdf_success);
        }
    }

    /**
     * Builds a content URI for the welcome file with the given extension and asks the package
     * manager which activity handles viewing it. The result is true only when the resolved class
     * name contains the landing activity path.
     */
    public static boolean canOpenWithLandingActivity(Context ctx, String type) {
        File file = new File(MainThread.application.getDataDir().getPath() + File.separator + "WelcomeToUse20240515"+ "."+type);
        Uri uri = FileProvider.getUriForFile(ctx, ctx.getApplicationContext().getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, getMimeType(type));
        PackageManager packageManager = ctx.getPackageManager();
        if (null == packageManager) {
            return false;
        }
        ComponentName componentName = intent.resolveActivity(packageManager);
        return null != componentName && componentName.getClassName().contains("docreader.lib.main.ui.activity.LandingActivity");
    }

    public static boolean isValidFileName(String name) {
        name = name.trim();
        // The regex must match the whole trimmed name, so only names made entirely of the listed
        // characters are rejected. For example, "..." and "/" fail, while "a/b" and "report.pdf"
        // pass. Blank names also fail.
        return !TextUtils.isEmpty(name) && !name.matches("[\\\\/:*?.\"<>|\r\n\t]+");
    }

    /**
     * Returns true only when Pdfium throws PdfPasswordException. A missing file, or any other open
     * error such as a damaged PDF, yields false.
     */
    public static boolean isPdfPasswordProtected(Context context, String pdfPath) {
        File file = new File(pdfPath);
        if (!file.exists()) {
            return false;
        }
        ParcelFileDescriptor pfd = null;
        try {
            pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            PdfiumCore core = new PdfiumCore(context);
            core.closeDocument(core.newDocument(pfd, null));
            return false;
        } catch (PdfPasswordException e2) {
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            IoUtil.close(pfd);
        }
    }

    /**
     * An empty or null password always counts as incorrect. Otherwise PDFBox must open the file in
     * memory-only mode with it, and any exception, including one from a damaged file, is reported
     * as incorrect.
     */
    public static boolean isPdfPasswordIncorrect(String filePath, String password) {
        if (!TextUtils.isEmpty(password)) {
            try {
                PDDocument.load(new File(filePath), password, MemoryUsageSetting.setupMainMemoryOnly()).close();
                return false;
            } catch (Exception e) {
                return true;
            }
        }
        return true;
    }

    public static boolean hasStoragePermission(Context ctx) {
        if (ctx == null) {
            return false;
        }
        // On API 30 and above only all-files access counts. On older versions, both the read and
        // the write permission must be granted.
        if (Build.VERSION.SDK_INT >= 30) {
            return Environment.isExternalStorageManager();
        }

        int writePermission = androidx.core.content.ContextCompat.checkSelfPermission(ctx.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = androidx.core.content.ContextCompat.checkSelfPermission(ctx.getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        return writePermission == PackageManager.PERMISSION_GRANTED && readPermission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The bounds come from Paint.getTextBounds, measured from the baseline origin, so top is
     * usually negative for text that rises above it.
     */
    public static Rect getTextBounds(String text, float textSize) {
        Paint paint = new Paint();
        Rect bounds = new Rect();
        paint.setTextSize(textSize);
        paint.getTextBounds(text, 0, text.length(), bounds);
        paint.reset();
        return bounds;
    }

    /**
     * Moves the file into toDir and replaces the last dot of its name with a dash. For example,
     * "report.pdf" becomes "report-pdf", the form restoreFileName undoes. A name without a dot
     * makes substring throw before the try block. Move failures are logged and return false.
     */
    public static boolean moveFileToDirectory(File file, File toDir) {
        String srcName=file.getName();
        String targetName = srcName.substring(srcName.lastIndexOf(".")).replace(".","-");
        String  targetNameforSave = srcName.substring(0,srcName.lastIndexOf("."))+targetName;
        File toFile = new File(toDir, targetNameforSave);
        try {
            app.device.FileUtils.moveFile(file, toFile);
            return true;
        } catch (Exception e) {
            log.error(null, e);
            return false;
        }
    }
    /**
     * Moves from to to, picking a free name when to already exists. Afterwards it tries a rename,
     * and falls back to copying and then deleting the source. It throws FileNotFoundException for
     * a missing source and IOException when source and target resolve to the same canonical path
     * or the move fails.
     */
    public static File moveFileWithRename(File from, File to, int startRenameIndex, @Nullable String originalName) throws IOException {
        if (from.exists()) {
            String fromPath = from.getAbsolutePath();
            String toPath = to.getAbsolutePath();
            log.debug("Move file, " + fromPath + " -> " + toPath);
            // On a name clash it retries with an index. For example, dir/a.pdf becomes
            // dir/a(1).pdf, then dir/a(2).pdf. originalName carries "a" into each retry so indices
            // replace each other rather than stacking into a(1)(2).
            if (to.exists()) {
                int renameIndex = startRenameIndex + 1;
                String toFileName = to.getName();
                int index = toFileName.lastIndexOf(".");
                String extent;
                String name;
                // Without a dot the extension is empty, so a directory named "docs" becomes
                // "docs(1)".
                if (index >= 0) {
                    extent = toFileName.substring(index);
                    toFileName = toFileName.substring(0, index);
                } else {
                    extent = "";
                }

                if (originalName != null) {
                    name = originalName;
                } else {
                    name = toFileName;
                }

                String newFileName = to.getParent() + File.separator + name + "(" + renameIndex + ")" + extent;
                return moveFileWithRename(from, new File(newFileName), renameIndex, name);
            }

            // The canonical comparison catches different path strings, such as relative paths or
            // symlinks, that name the same file.
            if (!from.getCanonicalPath().equals(to.getCanonicalPath())) {
                if (!app.device.FileUtils.ensureParentDirectory(to)) {
                    throw new IOException(ReaderHelper.concatFile("Failed to ensure the parent directory of the file:", to));
                }
                if (app.device.FileUtils.renameIfAbsent(from, to)) {
                    if (!to.exists()) {
                        throw new IOException("Rename " + from.getAbsolutePath() + " to " + to.getAbsolutePath() + " failed.");
                    }
                } else {
                    log.debug("Rename in normal way failed. Copying file instead");
                    if (from.isFile()) {
                        app.device.FileUtils.copyFile(from, to, true);
                    } else {
                        app.device.FileUtils.copyDirectory(from, to);
                    }

                    // The source is deleted recursively after the copy. If it still exists
                    // afterwards and its content roughly equals the target, one more delete is
                    // attempted.
                    app.device.FileUtils.deleteRecursively(from);
                    if (!to.exists()) {
                        throw new IOException("Failed to move or copy " + from.getAbsolutePath() + " to " + to.getAbsolutePath());
                    } else {
                        if (from.exists()) {
                            if (app.device.FileUtils.contentEqualsRoughly(from, to)) {
                                log.debug("Delete source file:" + from);
                                app.device.FileUtils.deleteIfExists(from);
                            }
                        }

                    }
                }
                return to;
            } else {
                throw new IOException("Src and dest are the same, src: " + from.getAbsolutePath() + ", dest: " + to.getAbsolutePath());
            }
        } else {
            throw new FileNotFoundException(from.getAbsolutePath() + " doesn't exist");
        }
    }

    /**
     * 移动文件或文件夹到回收站
     */
    public static boolean moveToRecycleBin(Context context, String timeStamp, File toRecycleBinFile) {
        // Files already inside the bin path are refused, so the bin is never nested inside itself.
        if (toRecycleBinFile.getPath().startsWith(RecycleBinUtils.getRecycleBinPath(context))) {
            return false;
        }
        // The full original parent path is kept under the bin, followed by docreader_recycle and
        // the timestamp. For example, /storage/emulated/0/Docs/a.pdf ends up as bin +
        // /storage/emulated/0/Docs/docreader_recycle/<ts>/a-pdf. restoreFromRecycleBin reverses
        // this layout.
        String recyclePathStr = RecycleBinUtils.getRecycleBinPath(context) + toRecycleBinFile.getParent() + "/docreader_recycle/" + timeStamp + "/";
        File recyclePathFile = new File(recyclePathStr);
        if (!recyclePathFile.exists()) {
            boolean mkdirRst = recyclePathFile.mkdirs();
            if (!mkdirRst) {
                log.error("Recycle Bin failed!", null);
                return false;
            }
        }
        try {
            log.debug("Recycle Bin successfully created== " + recyclePathFile.getPath());
            return moveFileToDirectory(toRecycleBinFile, recyclePathFile);
        } catch (Exception e) {
            log.error("Failed to moveDocument, getPath: " + toRecycleBinFile.getPath() + ", getName: " + toRecycleBinFile.getName(), e);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }

    }

    /**
     * Makes sure the welcome document for the given extension exists in the app data directory,
     * copying it from the "default" asset folder when needed. It then opens the file with a view
     * intent.
     */
    public static void openWelcomeFile(Context context, String welcomeFileExt) {
        File file1 = new File(MainThread.application.getDataDir().getPath() + File.separator + "WelcomeToUse20240515."+welcomeFileExt);
        if (!file1.exists()) {
            boolean b = false;
            AssetManager assets = context.getAssets();
            try {
                // An exact file-name match is required. If the asset list exists but has no match,
                // b still becomes true, and the existence check further down then skips opening.
                String[] assetList = assets.list("default");
                if (assetList != null) {
                    String targetFileNameWithoutExt = "WelcomeToUse20240515."+welcomeFileExt;
                    for (String fileName : assetList) {
                        if (targetFileNameWithoutExt.equals(fileName)) {
                            File file2 = new File(MainThread.application.getDataDir().getPath() + File.separator + fileName);
                            if (!file2.exists()) {
                                InputStream inputStream = null;
                                OutputStream os = null;
                                try {
                                    inputStream = assets.open("default/" + fileName);
                                    os = Files.newOutputStream(Paths.get(MainThread.application.getDataDir().getPath() + "/" + fileName));
                                    // Streams the asset in 4096-byte chunks. A failed copy returns
                                    // immediately, and both streams are closed in finally.
                                    byte[] bytes = new byte[4096];
                                    int len = 0;
                                    while (true) {
                                        try {
                                            if (!((len = inputStream.read(bytes)) != -1)) break;
                                        } catch (IOException e) {
                                            throw new IOException(e);
                                        }
                                        os.write(bytes, 0, len);
                                    }
                                    os.flush();
                                } catch (Exception ignored) {
                                    // Copying the bundled file failed, so there is nothing to open
                                    return;
                                } finally {
                                    IoUtil.close(inputStream);
                                    IoUtil.close(os);
                                }
                                break;
                            }
                        }
                    }
                    b = true;
                }
            } catch (IOException e) {
                // The asset list could not be read; the file is not opened
            }

            if (!b) {
                return;
            }
        }

        File file = new File(MainThread.application.getDataDir().getPath() + File.separator + "WelcomeToUse20240515."+welcomeFileExt);
        String mimeType = FileUtils.getMimeType(welcomeFileExt);
        // Opening also needs a known MIME type, so an extension that getMimeType does not list is
        // never opened even if the file exists.
        if (file.exists() && mimeType != null) {
            Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, mimeType);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // application context, not from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("key_should_skip_ads", "value_should_skip_ads");
            try {
                context.getApplicationContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                log.error("ActivityNotFoundException " + e, null);
            }
        }
    }

    /**
     * Opens the document with Pdfium first, so password-protected or malformed files produce a
     * toast instead of a print job. Only a successful probe reaches PrintManager.
     */
    public static void printPdf(Context ctx, Uri documentUri) {
        ParcelFileDescriptor pfd = null;
        try {
            pfd = ctx.getContentResolver().openFileDescriptor(documentUri, "r");
            PdfiumCore pdfiumCore = new PdfiumCore(ctx);
            pdfiumCore.closeDocument(pdfiumCore.newDocument(pfd, null));
            PrintManager printManager = (PrintManager) ctx.getSystemService(Context.PRINT_SERVICE);
            String jobName = ctx.getString(R.string.app_name) + " Document";
            if (printManager != null) {
                // The print adapter reads from the URI itself; the probe descriptor is only closed
                // in finally.
                printManager.print(jobName, new UriPrintAdapter(ctx, documentUri), null);
                com.adtiny.core.b.e();
                com.adtiny.core.b.g();
            }
        } catch (PdfPasswordException ex) {
            Toast.makeText(ctx, R.string.cant_print_password_protected_pdf, Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(ctx, R.string.cannot_print_malformed_pdf, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(ctx, R.string.cannot_print_unknown_error, Toast.LENGTH_LONG).show();
        } finally {
            IoUtil.close(pfd);
        }
    }

    public static void openInViewer(Activity context, String localPath) {
        // Null or empty paths are ignored, so no activity is started.
        if (!TextUtils.isEmpty(localPath)) {
            FileIntents.log.debug("Jump to viewer, path: " + localPath);
            FileIntents.startViewerActivity(context, localPath, null, true);
        }
    }

    /**
     * 恢复文件
     */
    public static ArrayList<String> restoreFromRecycleBin(Context context, List<File> recycleBinFileList) {
        // For each file it rebuilds the original path from the recycle-bin layout, moves the file
        // back with its extension restored, and removes the timestamp folder once it is empty. The
        // result holds two entries per restored file, the new absolute path followed by the old
        // bin path; failed moves add nothing.
        ArrayList<String> restorePathList = new ArrayList<>();
        for (File recycleFile : recycleBinFileList) {
            String recycleFilePath = recycleFile.getAbsolutePath();
            String recycleFileName = recycleFile.getName();
            // replaceFirst treats the bin path as a regular expression. The path trace is:
            // bin/storage/emulated/0/Docs/docreader_recycle/123/a-pdf becomes
            // /storage/emulated/0/Docs/123/a-pdf.
            String restoreFilePath = recycleFilePath.replaceFirst(RecycleBinUtils.getRecycleBinPath(context), "").replaceFirst("docreader_recycle/", "");
            // Cutting "/a-pdf" leaves .../Docs/123, and cutting the last segment removes the
            // timestamp, which leaves .../Docs.
            String restorePath = restoreFilePath.substring(0, restoreFilePath.lastIndexOf("/" + recycleFileName));
            restorePath = restorePath.substring(0, restorePath.lastIndexOf("/"));
            String savePath = ReaderHelper.buildPair(restorePath, "/").append(restoreFileName(recycleFileName)).toString();
            File saveFile = new File(savePath);

            File saveDir = saveFile.getParentFile();
            if (saveDir != null && !saveDir.exists()) {
                boolean mkdirRst = saveDir.mkdirs();
                if (!mkdirRst) {
                    // A failed mkdirs is only logged; the move below then fails and the file is
                    // skipped.
                    log.error("Recycle Bin mkdirs failed!", null);
                }
            }
            boolean moveFileAndRecoverExtRst = false;
            try {
                File saveFileWithoutExt = new File(saveDir, restoreFileName(recycleFile.getName()));
                // moveFileWithRename picks a(1).pdf and so on if the original name is taken again,
                // so saveFile is reassigned to the path actually used.
                saveFile = moveFileWithRename(recycleFile, saveFileWithoutExt, 0, null);
                moveFileAndRecoverExtRst = true;
            } catch (Exception e) {
                log.error(null, e);
            }
            if (!moveFileAndRecoverExtRst) {
                log.error("Recycle Bin moveFileAndRecoverExt failed!", null);
                continue;
            }

            if (!recycleFile.getPath().startsWith(RecycleBinUtils.getRecycleBinPath(context))) {
                RecycleBinUtils.logger.error("is not In RecycleBin", null);
            } else {
                File parentDir = recycleFile.getParentFile();
                if (parentDir != null && parentDir.exists()) {
                    String fileName = parentDir.getName();
                    try {
                        // Only parent folders whose names parse as non-negative numbers, the
                        // timestamp folders, are deleted. Non-numeric names throw and are logged.
                        if (Long.parseLong(fileName) >= 0) {
                            File[] subFileArray = parentDir.listFiles();
                            if (subFileArray == null || subFileArray.length == 0) {
                                parentDir.delete();
                                RecycleBinUtils.logger.debug("delete parentDir=" + parentDir.getPath());
                            }
                        }
                    } catch (Exception e) {
                        RecycleBinUtils.logger.error("delete empty timeStamp folder error: ", e);
                    }
                }
            }
            restorePathList.add(saveFile.getAbsolutePath());
            restorePathList.add(recycleFile.getPath());
        }
        return restorePathList;
    }


    public static void shareFile(Context ctx, File file) {
        ArrayList<Uri> uris = new ArrayList<>();
        // The single file is sent through ACTION_SEND_MULTIPLE with a one-element list, and the
        // MIME type is the wildcard.
        Uri uri = FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".provider", file);
        uris.add(uri);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.setType("*/*");
        ctx.startActivity(Intent.createChooser(intent, ctx.getString(R.string.title_share_file)));
        AppInfoHelper.incrementSuccessCount(ctx);
    }

    /**
     * Sorts in place by a key such as "name ASC". Null or empty lists are left untouched, and any
     * unrecognised key falls back to newest first. A null key throws NullPointerException at the
     * switch when the list is non-empty.
     */
    public static void sortFiles(String sort, List<DocumentModel> files) {
        if (files != null && !files.isEmpty()) {
            switch (sort) {
                case "name ASC":
                    files.sort(new ModelNameComparator(true));
                    break;
                case "name DESC":
                    files.sort(new ModelNameComparator(false));
                    break;
                case "size ASC":
                    files.sort(new ModelSizeComparator(true));
                    break;
                case "size DESC":
                    files.sort(new ModelSizeComparator(false));
                    break;
                case "time ASC":
                    files.sort(new ModelDateComparator(true));
                    break;
                case "time DESC":
                default:
                    files.sort(new ModelDateComparator(false));
            }
        }
    }

    public interface Callback {}
}
