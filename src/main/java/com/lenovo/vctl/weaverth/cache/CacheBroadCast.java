/*
 * Builds and sends Android broadcasts that announce cache changes. Each TYPE constant supplies the
 * intent action, a CATEGORY name is added as an optional intent category, and an optional
 * Parcelable payload travels under the KEY extra, so a receiver must match both the action and,
 * when one is set, the category.
 */
package com.lenovo.vctl.weaverth.cache;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

public class CacheBroadCast {

    /**
     * Extra name under which send() stores the Parcelable bean; receivers must read the payload
     * with this same key.
     */
    public final static String KEY = "KEY";
    public final static String BATCH = "BATCH";

    /**
     * Each constant is added to the intent by its enum name through toString(), so renaming a
     * constant changes the category string that receiver filters must declare.
     */
    public enum CATEGORY {
        HISTORY, CONTACT, COMMON, ACCOUNT, DATE, AUDIOTEXT, HISTORYREFRESH, GREET
    }

    /**
     * Each constant holds the intent action string that send() uses directly as the broadcast
     * action.
     */
    public enum TYPE {
        UPDATE("com.lenovo.vctl.phone.cache.update.item"),
        ADD("com.lenovo.vctl.phone.cache.add.item"),
        DELETE("com.lenovo.vctl.phone.cache.delete.item"),
        FLUSH("com.lenovo.vctl.phone.cache.flush.all"),
        AUDIOTEXT("com.lenovo.vctl.weaverth.phone.recvAudioMsg"),
        DELETEBOTH("com.lenovo.vctl.weaverth.phone.delete.chat.both"),
        HISTORYREFRESH("com.lenovo.vctl.weaverth.phone.historyrefresh"),
        UPDATEHISTORY("com.lenovo.vctl.weaverth.phone.history.update"),
        BOTTLETEXT("com.lenovo.vcs.weaverth.dialog.bottle.message"),
        ADDGREET("com.lenovo.vcs.weaverth.add.Greet");
        private String mAction;

        TYPE(String action) {
            mAction = action;
        }

        public String getAction() {
            return mAction;
        }
    }

    public static void send(Context context, CATEGORY category, TYPE type,
                            Parcelable bean) {
        Intent intent = new Intent(type.getAction());
        if (category != null) {
            // A receiver's filter has to list this category as well as the action, or the
            // broadcast will not reach it.
            intent.addCategory(category.toString());
        }
        if (bean != null) {
            intent.putExtra(KEY, bean);
        }
        context.sendBroadcast(intent);
    }

    /**
     * Sends a prebuilt intent unchanged; a null intent is dropped silently rather than raising an
     * error.
     */
    public static void send(Context context, Intent intent) {
        if (intent != null)
            context.sendBroadcast(intent);
    }
}
