/*
 * Receives a document by URI in the launching intent's data, along with an optional MIME type and
 * a key_display_name extra. It opens the URI through the content resolver and hands the open
 * stream and the metadata to a DocumentImportTask run on BackgroundExecutor. A missing URI or one
 * that cannot be opened makes the activity finish at once, with no import.
 */
package docreader.lib.main.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.common.BackgroundExecutor;
import app.common.ThLogger;

import app.activity.helpers.DocumentImportTask;

import java.io.FileNotFoundException;
import java.io.InputStream;

import pdf.reader.editor.office.R;

public class CopyActivity extends AppCompatActivity {
    public static final ThLogger logger = new ThLogger("CopyActivity");
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void finish() {
        super.finish();
        // Passing zero for both animations removes the exit transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_copy);
        Intent intent = getIntent();
        // A null intent or one without data is logged and closes the screen before any stream is
        // opened.
        if (intent == null || intent.getData() == null) {
            logger.error("Started CopyActivity without valid intent", null);
            finish();
            return;
        }
        Uri uri = intent.getData();
        String mimeType = intent.getType();
        String displayName = intent.getStringExtra("key_display_name");
        InputStream is = null;
        try {
            is = getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            finish();
            return;
        }
        // openInputStream can also return null, for example when the provider recently crashed, so
        // that case finishes as well.
        if (is == null) {
            finish();
        } else {
            BackgroundExecutor.executor.execute(new DocumentImportTask(this, uri, displayName, is, mimeType));
        }
    }
}
