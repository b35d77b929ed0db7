package com.lenovo.vcs.familycircle.tv.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.lenovo.vcs.familycircle.tv.data.contact.ContactsListProvider;
import com.lenovo.vcs.familycircle.tv.data.message.MessageListProvider;
import com.lenovo.vcs.familycircle.tv.data.useraccount.UserAccountProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The manifest's providers, through a ContentResolver: an insert of a key already stored replaces
 * its row, and a query by a value answers it.
 */
@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {

    private final ContentResolver mResolver = RuntimeEnvironment.getApplication().getContentResolver();

    /** Inserts the key with the column's first value, then its second, and queries by the second. */
    private void replaces(Uri uri, String key, String column, String first, String second) {
        ContentValues values = new ContentValues();
        // Both inserts use the key 7. Each test starts with an empty database, so a count of one
        // row means the second insert replaced the first.
        values.put(key, 7L);
        values.put(column, first);
        assertTrue(mResolver.insert(uri, values) != null);
        values.put(column, second);
        // This insert's result is not checked. The row count after it shows the replace.
        mResolver.insert(uri, values);
        Cursor cursor = mResolver.query(uri, new String[] {key, column}, null, null, null);
        assertEquals(1, cursor.getCount());
        cursor.close();
        // Selecting by the second value finds key 7, so the row kept its key and took the new
        // value.
        cursor = mResolver.query(uri, new String[] {key}, column + " = ?", new String[] {second}, null);
        assertTrue(cursor.moveToFirst());
        assertEquals(7L, cursor.getLong(0));
        cursor.close();
    }

    @Test
    public void userAccounts() {
        replaces(UserAccountProvider.USERACCOUNT_URI, "userId", "token", "old", "new");
    }

    @Test
    public void contacts() {
        replaces(ContactsListProvider.CONTACTSLIST_URI, "id", "name", "Son", "My boy");
    }

    @Test
    public void messages() {
        replaces(MessageListProvider.MESSAGELIST_URI, "id", "content", "Hello", "Hello dad");
    }
}
