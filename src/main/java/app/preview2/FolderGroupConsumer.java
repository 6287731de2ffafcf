/*
 * Runs when the picture list has loaded and, if the presenter still has a view, builds the album
 * list from it. Pictures are grouped by the full path of their parent folder, so two folders with
 * the same name stay apart, and a LinkedHashMap keeps the albums in the order their folders first
 * appear.
 */
package app.preview2;

import callback.ListConsumer;

import contract.ConvertView;

import docreader.lib.convert.ui.presenter.AllImagePresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import models.PhotoAlbum;
import models.PhotoImage;

/**
 * Groups the loaded pictures by folder, in the order first seen, each album's cover being its
 * first picture, and hands the albums to the album list.
 */
public final class FolderGroupConsumer implements ListConsumer {
    public final AllImagePresenter presenter;

    public FolderGroupConsumer(AllImagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(List list) {
        ConvertView view = (ConvertView) presenter.view;
        // The presenter no longer has a view, so the result is dropped.
        if (view == null) {
            return;
        }
        LinkedHashMap<String, PhotoAlbum> albums = new LinkedHashMap<>();
        for (Object item : list) {
            PhotoImage image = (PhotoImage) item;
            File parent = new File(image.path).getParentFile();
            String name = parent != null ? parent.getName() : "";
            // The album is keyed by the full path but shown by the folder name; pictures with no
            // parent folder all share the empty key.
            String key = parent != null ? parent.getPath() : "";
            PhotoAlbum album = albums.get(key);
            if (album == null) {
                // The first picture becomes the cover and is still added to the album's items
                // below, so it is counted like the rest.
                album = new PhotoAlbum(name, image);
                albums.put(key, album);
            }
            album.items.add(image);
        }
        view.showAlbums(new ArrayList<>(albums.values()));
    }
}
