/*
 * Kotlin Function0 whose invoke returns null for every type code. Both branches only read
 * ReadEpubActivity.log, which on first use may trigger that class's static initialization.
 */
package app.listeners;

import app.common.ThLogger;
import kotlin.jvm.functions.Function0;

import docreader.lib.epub.ui.activity.ReadEpubActivity;

public final class EmptyResultTask implements Function0<Object> {
    public final int type;

    public EmptyResultTask(int bit) {
        this.type = bit;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0: {
                // Only touches the reader's logger; nothing is returned.
                ThLogger log = ReadEpubActivity.log;
                return null;
            }
            default: {
                ThLogger log = ReadEpubActivity.log;
                return null;
            }
        }
    }
}
