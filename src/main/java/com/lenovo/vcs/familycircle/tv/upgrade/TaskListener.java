/*
 * Callback base with empty defaults for each stage of a task, so a subclass overrides only the
 * stages it needs.
 */
package com.lenovo.vcs.familycircle.tv.upgrade;

public class TaskListener<Progress, Result> {

    public void onStart() {
    }

    public void onProgressUpdate(Progress... values) {
    }

    public void onSuccess(Result result) {
    }

    public void onCancelled() {
    }

    public void onError(Throwable throwable) {
    }
    
    public void onFinish(){}
}
