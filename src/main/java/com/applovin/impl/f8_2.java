/*
 * Holds a compress job: kind 1 passes the document, output path and quality to the presenter's
 * compressFile, and every other kind does nothing.
 */
package com.applovin.impl;

import docreader.lib.compress.ui.presenter.CompressPDFPresenter;
import docreader.lib.model.DocumentModel;

/**
 * Background work of the compress screen; the case id says which.
 */
public final class f8_2 implements Runnable {
    public final CompressPDFPresenter presenter;
    public final DocumentModel item;
    public final String outputPath;
    /**
     * Passed through unchanged; compressFile alone decides what range it accepts.
     */
    public final int quality;
    public final int kind;

    public f8_2(CompressPDFPresenter presenter, DocumentModel item, String outputPath, int quality, int kind) {
        this.presenter = presenter;
        this.item = item;
        this.outputPath = outputPath;
        this.quality = quality;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                // The compression itself.
                presenter.compressFile(item, outputPath, quality);
                break;
            default:
                break;
        }
    }
}
