/*
 * Presenter contract for signing. It shows signature info for a LoadRequest, opens a DocumentModel
 * with a save action, and clears or adds SignPath signatures.
 */
package sign;

import com.artifex.mupdfdemo.SignPath;

import docreader.lib.edit.ui.activity.EditPDFActivity;
import docreader.lib.model.DocumentModel;

import app.presenter.Presenter;
import entity.LoadRequest;

public interface SignView2 extends Presenter {

    void showSignatureInfo(LoadRequest model);

    void openDocument(DocumentModel model, EditPDFActivity.SaveAction action);

    void clearSignatures();

    void addSignature(SignPath path);
}
