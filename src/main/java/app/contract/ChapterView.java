package app.contract;

import android.content.Context;

import java.util.List;

import app.model2.LabelInfo;
import mvp.BaseView;

/**
 * The EPUB chapter tab: shows the book's chapter labels.
 */
public interface ChapterView extends BaseView {
    Context getContext();

    void showChapters(List<LabelInfo> list);
}
