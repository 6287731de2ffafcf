/*
 * Background work item that only checks its "name" input. "IdleWork" and "CommonWork" succeed at
 * once and do nothing else, while a missing name or any other name makes the run fail.
 */
package docreader.lib.main.business;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class RemindWorker extends Worker {
    public RemindWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public final ListenableWorker.Result doWork() {
        String name = getInputData().getString("name");
        // Work that was enqueued without a "name" string fails.
        if (name == null) {
            return new ListenableWorker.Result.Failure();
        }

        if (name.equals("IdleWork")) {
            return new ListenableWorker.Result.Success();
        }

        if (name.equals("CommonWork")) {
            return new ListenableWorker.Result.Success();
        }

        return new ListenableWorker.Result.Failure();
    }
}
