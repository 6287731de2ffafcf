/*
 * Abstract AsyncTask base that adds nothing; subclasses supply all the work.
 */
package app.common;

import android.os.AsyncTask;

public abstract class BaseAsyncTask<Params, Progress, Result>
        extends AsyncTask<Params, Progress, Result> {

}
