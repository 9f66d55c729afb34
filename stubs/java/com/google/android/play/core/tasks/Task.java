// Stand-in for Play In-App Review (Play Core 1.x, not served here): the flow completes at once and
// no review card is shown.
package com.google.android.play.core.tasks;

/** A task that is already complete; a listener added to it runs at once. */
public class Task<ResultT> {
    private final boolean successful;
    private final ResultT result;

    public Task(boolean successful, ResultT result) {
        this.successful = successful;
        this.result = result;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public ResultT getResult() {
        return result;
    }

    public Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        listener.onComplete(this);
        return this;
    }
}
