package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Play services' Task, as the stand-in Firestore uses it: a finished result
 * or exception, handed to each listener on the main thread, later, as the real Task does.
 */
public class Task<TResult> {
    private TResult result;
    private Exception exception;

    public void setResult(TResult result) {
        this.result = result;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    /**
     * Returns null for a failed task here, where Play services' Task throws
     * RuntimeExecutionException.
     */
    public TResult getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        if (exception != null)
            new Handler(Looper.getMainLooper()).post(() -> listener.onFailure(exception));
        return this;
    }
}
