/*
 * Runs a subclass's doInBackground on a shared thread pool and posts its lifecycle callbacks to
 * the main thread through a Handler. executeAsync checks a volatile cancel flag before the
 * pre-execute post, before doInBackground and after it. A set flag or any exception posts
 * onCancelled in place of onPostExecute. The Boolean result is left in resultAsyncTask for
 * onPostExecute to read.
 */
package com.calmenia.mbc.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class AsyncTaskExecutor<Params, Progress, B> {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private volatile boolean mIsInterrupted = false;
    /**
     * Shared by every subclass instance. Because the queue is unbounded, the pool stays at its 5
     * core threads and further tasks wait in the queue.
     */
    private static final Executor THREAD_POOL_EXECUTOR =
            new ThreadPoolExecutor(5, 128, 1, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
    /**
     * Written on the worker thread from doInBackground's return value; stays null if a cancel or
     * an exception comes first.
     */
    public Boolean resultAsyncTask;

    protected void onPreExecute() {
    }

    protected abstract Boolean doInBackground();

    protected void onPostExecute() {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    protected void onCancelled() {
    }


    public final void executeAsync() {

        THREAD_POOL_EXECUTOR.execute(() -> {
            try {
                checkInterrupted();
                // Posting does not wait, so doInBackground starts without waiting for onPreExecute
                // to run.
                mHandler.post(AsyncTaskExecutor.this::onPreExecute);

                checkInterrupted();
                resultAsyncTask = AsyncTaskExecutor.this.doInBackground(); //only executed on the work thread
                // A cancel that arrives while doInBackground runs is seen here, so onCancelled is
                // posted even though resultAsyncTask is already set.
                checkInterrupted();

                mHandler.post(AsyncTaskExecutor.this::onPostExecute);

            } catch (InterruptedException consumed) {
                mHandler.post(AsyncTaskExecutor.this::onCancelled);
            } catch (Exception e) {
                // Any other exception is logged and posts onCancelled instead of onPostExecute.
                e.printStackTrace();
                mHandler.post(AsyncTaskExecutor.this::onCancelled);
            }
        });
    }

    private void checkInterrupted() throws InterruptedException {
        if (isCancelled())
            throw new InterruptedException();
    }


    /**
     * This only sets the flag, whatever mayInterruptIfRunning is.
     */
    public void cancel(boolean mayInterruptIfRunning) {
        setInterrupted(true);

    }

    public boolean isCancelled() {
        return mIsInterrupted;
    }

    public void setInterrupted(boolean interrupted) {
        this.mIsInterrupted = interrupted;
    }


    /**
     * Each call posts the given values to onProgressUpdate on the main thread, so it can be called
     * from doInBackground.
     */
    protected void publishProgress(final Progress... values) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> onProgressUpdate(values));
    }

}
