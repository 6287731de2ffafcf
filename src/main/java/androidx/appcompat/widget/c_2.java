package androidx.appcompat.widget;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Static string helpers the app's log and error messages are built with, and the scanner's
 * completion listener, which has nothing left to do once success, failure and cancel are handled.
 */
public final class c_2 implements OnCompleteListener {

    public static String c(String prefix, String value) {
        return prefix + value;
    }

    public static StringBuilder d(String prefix, int value, String suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        sb.append(suffix);
        return sb;
    }

    @Override
    public void onComplete(Task task) {
    }
}
