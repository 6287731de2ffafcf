package app.editor;

import app.list2.PageOrganizeAdapter;

import docreader.lib.convert.ui.activity.PDFEditPictureActivity;

/**
 * Ties the picture editor's page grid to its screen, whose bottom bar follows the selection.
 */
public final class PageEditorHost implements PageOrganizeAdapter.SelectionListener {
    public final PDFEditPictureActivity activity;

    public PageEditorHost(PDFEditPictureActivity activity) {
        this.activity = activity;
    }
}
