/*
 * Stand-in for Google Play services tasks, which are not served: a task that is already done when
 * it is handed out; a listener added to it runs on the given executor.
 */
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public class Task<T> {

    protected final boolean successful;

    public Task(boolean successful) {
        this.successful = successful;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public Task<T> addOnCompleteListener(Executor executor, final OnCompleteListener<T> listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }
}
