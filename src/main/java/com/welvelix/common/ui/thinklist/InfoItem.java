package com.welvelix.common.ui.thinklist;

import android.content.Context;

/**
 * A row showing a title and, under it, a piece of information.
 */
public class InfoItem extends TextItem {

    public InfoItem(Context context, String title, String info) {
        super(context, 0, title);
        setComment(info);
    }
}
