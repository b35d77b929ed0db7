/*
 * Push handler for comment-add messages: it wraps the raw content in a PushAddCommentTask, and
 * postHandle only writes a debug log line.
 */
package com.lenovo.vcs.familycircle.tv.life.push;

import android.util.Log;

import com.lenovo.vctl.weaverth.model.UpdateVersion;
import com.lenovo.vctl.weaverth.push2.IPushTaskHandler;
import com.lenovo.vctl.weaverth.push2.PushAddCommentTask;

public class AddCommentPush implements IPushTaskHandler<PushAddCommentTask> {

    @Override
    public void postHandle(Object controller, UpdateVersion version) {
		Log.d("dj","AddCommentPush");
    }

    @Override
    public PushAddCommentTask generateTask(String content) {
        return new PushAddCommentTask(content);
    }

}
