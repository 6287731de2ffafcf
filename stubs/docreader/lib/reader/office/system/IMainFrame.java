// Stand-in for the office engine (docreader.lib.reader.office): shows the document's text and
// its pages, sheets or slides read through Apache POI (doc, docx, xls, xlsx, ppt, pptx) or as plain text (txt).
package docreader.lib.reader.office.system;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import docreader.lib.reader.office.pg.control.PGControl;

import java.io.File;
import java.util.List;

/**
 * The screen that hosts the engine.
 */
public interface IMainFrame {
    Activity getActivity();

    Context getContext();

    boolean onEventMethod(View view, MotionEvent e1, MotionEvent e2, float x, float y, byte eventType);

    void onLoadComplete();

    void changePage();

    void changeZoom();

    void completeLayout();

    void dispose();

    boolean doActionEvent(int actionId, Object obj);

    void error(int errorCode);

    void fullScreen(boolean fullScreen);

    String getAppName();

    int getBottomBarHeight();

    String getLocalString(String key);

    byte getPageListViewMovingPosition();

    String getTXTDefaultEncode();

    File getTemporaryDirectory();

    int getTopBarHeight();

    Object getViewBackground();

    byte getWordDefaultView();

    void handleTotalCount(PGControl control);

    boolean isChangePage();

    boolean isDrawPageNumber();

    boolean isIgnoreOriginalSize();

    boolean isPopUpErrorDlg();

    boolean isShowFindDlg();

    boolean isShowPasswordDlg();

    boolean isShowProgressBar();

    boolean isShowTXTEncodeDlg();

    boolean isShowZoomingMsg();

    boolean isThumbnail();

    boolean isTouchZoom();

    boolean isWriteLog();

    boolean isZoomAfterLayoutForWord();

    void onPageChanged(int page);

    void onPageScroll(float fraction);

    void openFileFinish();

    void setWriteLog(boolean writeLog);

    void setFindBackForwardState(boolean state);

    void setIgnoreOriginalSize(boolean ignore);

    void setThumbnail(boolean thumbnail);

    void showProgressBar(boolean show);

    void updateViewImages(List<Integer> viewList);

    void loadPreview(PGControl control);
}
