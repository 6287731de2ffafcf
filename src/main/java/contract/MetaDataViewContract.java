/*
 * Declares what the metadata editor screen is given: eight strings to show, two of them dates, and
 * a saved file's path and name.
 */
package contract;

import android.content.Context;

import mvp.BaseView;

/**
 * View side of the metadata editor.
 */
public interface MetaDataViewContract extends BaseView {
    Context getContext();

    void showMetaData(String title, String author, String creator, String producer, String subject,
                      String keywords, String createdDate, String modifiedDate);

    void saveMetaData(String filePath, String name);
}
