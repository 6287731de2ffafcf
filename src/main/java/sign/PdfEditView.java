/*
 * View contract, extending BaseView, for PDF signing screens. It shows a list of signatures, opens
 * the sign page with a MuSolvaLin core and save action, draws a SignPath with zoom, minY, scale
 * and page values, and exposes a Context.
 */
package sign;

import android.content.Context;

import com.artifex.mupdfdemo.MuSolvaLin;
import com.artifex.mupdfdemo.SignPath;

import docreader.lib.edit.ui.activity.EditPDFActivity;

import entity.LoadRequest;

import java.util.List;

import mvp.BaseView;

public interface PdfEditView extends BaseView {

    void showSignatures(List<LoadRequest> sigs);

    Context getContext();

    void showSignPage(MuSolvaLin core, EditPDFActivity.SaveAction action);

    void drawSignature(SignPath path, float zoom, float minY, float scale, int page);
}
