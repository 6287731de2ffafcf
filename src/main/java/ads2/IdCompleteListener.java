/*
 * Completion listener for the Firebase app-instance-id task: on success it stores the result in
 * the provider's firebaseId, and on any outcome it counts down the latch so the caller blocked in
 * fetchFirebaseId resumes at once.
 */
package ads2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;

public final class IdCompleteListener implements OnCompleteListener {

    public final AdIdProvider aiu;
    public final CountDownLatch cl;

    public IdCompleteListener(AdIdProvider util, CountDownLatch countDownLatch) {
        aiu = util;
        cl = countDownLatch;
    }

    @Override
    public final void onComplete(Task task) {
        AdIdProvider util = aiu;
        util.getClass();
        if (task.isSuccessful()) {
            util.firebaseId = (String) task.getResult();
        }
        cl.countDown();
    }
}
