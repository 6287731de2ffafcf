package contract;

import android.content.Context;

import java.util.ArrayList;

import mvp.BaseView;

/**
 * View side of the extract result screen.
 */
public interface ExtractSuccessView extends BaseView {
    Context getContext();

    void showLoading();

    void onSaveFailed(String message);

    void onImagesSaved(ArrayList savedPaths);
}
