/*
 * Push handler for new-feed messages: generateTask wraps the content in a PushAddFeedTaskHandler,
 * and postHandle flags a new feed both in stored preferences and by broadcast.
 */
package com.lenovo.vcs.familycircle.tv.life.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.lenovo.vcs.familycircle.tv.FamilyCircleApplication;
import com.lenovo.vctl.weaverth.model.UpdateVersion;
import com.lenovo.vctl.weaverth.push2.IPushTaskHandler;
import com.lenovo.vctl.weaverth.push2.PushAddFeedTaskHandler;

public class AddFeed implements IPushTaskHandler<PushAddFeedTaskHandler> {

	@Override
	public void postHandle(Object controller, UpdateVersion version) {
		Log.d("dj","addfeed, has");
		Context context = FamilyCircleApplication.getAppContext();
		// The flag set to 1 in private preferences outlives the process, so a screen that misses
		// the broadcast can read it later; commit writes synchronously.
		SharedPreferences shared = context.getSharedPreferences("name_share_has_new_feed", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shared.edit(); 
		editor.putInt("extra_share_has_new_feed", 1);
		editor.commit();
	
		// Receivers registered for this action learn of the new feed at once.
		Intent intent = new Intent("action_broatcase_has_new_feed");
		intent.putExtra("extra_broatcase_has_new_feed", true);
		context.sendBroadcast(intent);
		
	}

	@Override
	public PushAddFeedTaskHandler generateTask(String content) {
		return new PushAddFeedTaskHandler(content);
	}

}
