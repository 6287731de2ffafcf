package contract;

import android.content.Context;

import java.io.File;

import mvp.BaseView;

/**
 * View side of the compress screen: progress, then success or failure.
 */
public interface CompressPDFView extends BaseView {
    Context getContext();

    void startProgress(int maxProgress);

    void updateProgress(int progress, int maxProgress);

    void onCompressSuccess(String outputName, String outputPath, long size, long outputSize);

    void onCompressFailed(File file);
}
