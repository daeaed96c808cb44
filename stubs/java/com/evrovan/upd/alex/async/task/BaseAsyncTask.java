/* Stand-in for the upd library's async task: doInBackground on a worker thread, onPostExecute on the main thread. */
package com.evrovan.upd.alex.async.task;

import android.os.Handler;
import android.os.Looper;

public abstract class BaseAsyncTask<Params, Progress, Result> {
    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final void execute(final Params... params) {
        new Thread(() -> {
            final Result result = doInBackground(params);
            new Handler(Looper.getMainLooper()).post(() -> onPostExecute(result));
        }, "BaseAsyncTask").start();
    }
}
