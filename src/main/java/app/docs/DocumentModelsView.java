/*
 * View contract for showing document models, reporting progress as a count out of a total, and
 * supplying a Context.
 */
package app.docs;

import android.content.Context;

import docreader.lib.model.DocumentModel;

import java.util.List;

import mvp.BaseView;

public interface DocumentModelsView extends BaseView {
    
    void showDocuments(List<DocumentModel> list);

    void onProgress(int progress, int total);

    Context getContext();
}
