// Stand-in for Play In-App Review (Play Core 1.x, not served here): the flow completes at once and
// no review card is shown.
package com.google.android.play.core.tasks;

public interface OnCompleteListener<ResultT> {
    void onComplete(Task<ResultT> task);
}
