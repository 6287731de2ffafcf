/*
 * Presenter for the PDF viewer. onAttach pulls the file-info, favorites and preference helpers
 * from the view's context, and most callbacks return early when no view is attached. Unlocking
 * (onSave) and locking (onExport) run PdfBox on the calling thread. Each writes its output beside
 * the source under the new name with the same extension, then reports the outcome through the
 * view's saveFile. Loading, paging and alerts are queued on the background executor. The stored
 * "view_mode" preference drives both isReady and the PDF view settings in setListener.
 */
package docreader.lib.reader.presenter;

import app.asn1.DrmSchemeHelper;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.common.BackgroundExecutor;
import app.common.ThLogger;
import prefs.AppPreferences;
import app.dispatch2.SdkTaskRunnable;
import app.files2.FileUtils;
import app.action.TaskRunnable;
import app.presenter.BasePresenter;
import app.viewcontract.FileListContract;
import app.viewcontract.PdfContract;

import com.applovin.impl.q8_2;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import docreader.lib.reader.view.pdfview.PDFView;

import pages.PageRunnable;

import java.io.File;
import java.io.IOException;

import com.tom_roush.pdfbox.pdmodel.PDDocument;

import com.tom_roush.pdfbox.io.MemoryUsageSetting;

import pdf.reader.editor.office.R;
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission;
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy;

import favorites.FavoriteStore;
import storage.FileInfoHelper;
import storage.PrefStore;

import mvp.BaseView;

public class PDFViewerPresenter extends BasePresenter implements PdfContract {
   public static final int DEFAULT_INDEX;
   public final Handler handler = new Handler(Looper.getMainLooper());
   public FavoriteStore cacheHelper;
   /**
    * close() releases the document only when both the core and the document are non-null.
    */
   public PdfiumCore pdfiumCore;
   public PdfDocument pdfDocument;
   public PrefStore licenseHelper;
   public FileInfoHelper lastOpenedController;

   static {
      DEFAULT_INDEX = 0;
      ThLogger.forClass(PDFViewerPresenter.class);
   }

   @Override
   public final boolean isSupported(String path) {
      FileListContract contract = (FileListContract)this.view;
      if (contract == null) {
         return false;
      } else {
         // A null path hides the loading indicator and falls through to the final return false.
         if (path == null) {
            contract.hideLoading2();
         } else if (!(new File(path)).exists()) {
            FileListContract current = (FileListContract)this.view;
            if (current != null) {
               Context context = current.getContext();
               if (context != null) {
                  BackgroundExecutor.executor.execute(new SdkTaskRunnable(16, this, path, context));
               }
            }

            contract.hideLoading2();
            return false;
         } else {
            return true;
         }

         return false;
      }
   }

   @Override
   public final void showAlert(String title, String message) {
      FileListContract contract = (FileListContract)this.view;
      if (contract != null) {
         BackgroundExecutor.executor.execute(new q8_2(4, this, contract, title, message));
      }
   }

   // Saves a decrypted copy of a password-protected PDF under the new name.
   @Override
   public final void onSave(String path, String newName, String password) {
      FileListContract contract = (FileListContract)this.view;
      if (contract != null) {
         File file = new File(path);
         String name = file.getName();
         // The extension keeps its dot, so "report.pdf" gives ".pdf".
         String extension = name.substring(name.lastIndexOf("."));
         String outPath = DrmSchemeHelper.concatFour(file.getParent(), "/", newName, extension);

         // The document is opened with the password and kept in main memory, and
         // try-with-resources closes it on every exit. A wrong password or unreadable file throws,
         // and the catch reports unlock_fail with the intended output file.
         try (PDDocument editor = PDDocument.load(file, password, MemoryUsageSetting.setupMainMemoryOnly())) {
            // Only a protected source is rewritten; an unprotected one leaves the try and is
            // reported as a failure below. Removing all security before saving writes an
            // unencrypted copy.
            if (FileUtils.isPdfPasswordProtected(contract.getContext(), file.getPath())) {
               editor.setAllSecurityToBeRemoved(true);
               File outFile = new File(outPath);
               editor.save(outFile);
               // The new file's metadata is written and scanned before the view is told of the
               // success.
               FileUtils.writePdfMetadataAndScan(contract.getContext(), outFile.getAbsolutePath());
               contract.saveFile(outFile, contract.getContext().getString(R.string.unlock_success), true);
               return;
            }
         } catch (Exception e) {
            contract.saveFile(new File(outPath), contract.getContext().getString(R.string.unlock_fail), false);
            return;
         }

         contract.saveFile(new File(outPath), contract.getContext().getString(R.string.unlock_fail), false);
      }
   }

   @Override
   public final void onLoad(String path) {
      FileListContract contract = (FileListContract)this.view;
      if (contract != null) {
         BackgroundExecutor.executor.execute(new TaskRunnable(4, this, path));
      }
   }

   @Override
   public final void close() {
      if (this.pdfiumCore != null && this.pdfDocument != null) {
         PdfiumCore core = this.pdfiumCore;
         PdfDocument document = this.pdfDocument;
         core.closeDocument(document);
      }

   }

   // Saves a copy of an unprotected PDF secured with the given password.
   @Override
   public final void onExport(String path, String newName, String password) {
      FileListContract contract = (FileListContract)this.view;
      if (contract != null) {
         File file = new File(path);
         String name = file.getName();
         String extension = name.substring(name.lastIndexOf("."));
         String parent = file.getParent();

         // The file is opened without a password, so a protected file that cannot be read throws
         // IOException. Unlike onSave, failures here report the original path, not the output
         // path. Only IOException is caught, so any other exception propagates to the caller.
         try (PDDocument editor = PDDocument.load(file)) {
            if (!FileUtils.isPdfPasswordProtected(contract.getContext(), file.getPath())) {
               AccessPermission flags = new AccessPermission();
               // The password serves as both the owner and the user password. Default permissions
               // apply, with a 128-bit key.
               StandardProtectionPolicy handler = new StandardProtectionPolicy(password, password, flags);
               handler.setEncryptionKeyLength(128);
               handler.setPermissions(flags);
               editor.protect(handler);
               // For example, "/docs/report.pdf" with newName "copy" saves to "/docs/copy.pdf".
               String outPath = parent + "/" + newName + extension;
               File outFile = new File(outPath);
               editor.save(outFile);
               FileUtils.writePdfMetadataAndScan(contract.getContext(), outFile.getAbsolutePath());
               contract.saveFile(outFile, contract.getContext().getString(R.string.lock_success), true);
               return;
            }
         } catch (IOException e) {
            contract.saveFile(new File(path), contract.getContext().getString(R.string.lock_fail), false);
            return;
         }

         // Reached when the source is already protected, so nothing is written.
         contract.saveFile(new File(path), contract.getContext().getString(R.string.lock_fail), false);
      }
   }

   @Override
   public final void onPage(int index, String value) {
      FileListContract contract = (FileListContract)this.view;
      if (contract != null) {
         BackgroundExecutor.executor.execute(new PageRunnable(this, index, 1, value));
      }
   }

   @Override
   public final void onPath(String path) {
      FileListContract contract = (FileListContract)this.view;
      if (contract != null) {
         FileUtils.printPdf(contract.getContext(), Uri.fromFile(new File(path)));
      }
   }

   @Override
   public final boolean isReady() {
      FileListContract contract = (FileListContract)this.view;
      if (contract == null) {
         return false;
      } else {
         Context context = contract.getContext();
         // With no stored mode the default "vertical_continue" applies, so the result is true only
         // for the two horizontal modes.
         String viewMode = AppPreferences.store.getString(context, "view_mode", "vertical_continue");
         return viewMode.equals("horizontal_discontinue") || viewMode.equals("horizontal_continue");
      }
   }

   @Override
   public final void onTitle(String path) {
      FileListContract contract = (FileListContract)this.view;
      if (contract != null) {
         try {
            // Any exception from sharing becomes a long toast instead of propagating.
            FileUtils.shareFile(contract.getContext(), new File(path));
         } catch (Exception e) {
            Toast.makeText(contract.getContext(), R.string.cant_share_file, Toast.LENGTH_LONG).show();
         }
      }

   }

   @Override
   public final void onAttach(BaseView baseView) {
      Context context = ((FileListContract)baseView).getContext();
      this.lastOpenedController = FileInfoHelper.getInstance(context);
      this.cacheHelper = FavoriteStore.getInstance(context);
      this.licenseHelper = PrefStore.getInstance(context);
   }

   // Applies the saved view mode to the PDF view settings.
   @Override
   public final PDFView.Configurator setListener(PDFView.Configurator listener) {
      FileListContract contract = (FileListContract)this.view;
      if (contract == null) {
         // Without an attached view the configurator is returned untouched.
         return listener;
      } else {
         Context context = contract.getContext();
         String viewMode = AppPreferences.store.getString(context, "view_mode", "vertical_continue");
         // Continuous modes get a fixed spacing of 4 with fling and snap off. Discontinuous modes
         // switch on auto spacing, fling and snap. An unknown mode leaves the configurator
         // unchanged. The same object is mutated and returned.
         switch (viewMode) {
            case "vertical_continue":
            case "horizontal_continue":
               listener.spacing = 4;
               listener.pageFling = false;
               listener.pageSnap = false;
               break;
            case "horizontal_discontinue":
            case "vertical_discontinue":
               listener.autoSpacing = true;
               listener.pageFling = true;
               listener.pageSnap = true;
               break;
            default:
               break;
         }

         return listener;
      }
   }
}
