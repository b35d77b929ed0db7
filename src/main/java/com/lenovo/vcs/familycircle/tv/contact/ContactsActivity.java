package com.lenovo.vcs.familycircle.tv.contact;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lenovo.vcs.coverflow.view.components.general.ScaleMode;
import com.lenovo.vcs.coverflow.view.components.ui.containers.FeatureCoverFlowVertical;
import com.lenovo.vcs.familycircle.tv.R;
import com.lenovo.vcs.familycircle.tv.activity.FamilyCircleBaseActivity;
import com.lenovo.vcs.familycircle.tv.contact.add.AddContactActivity;
import com.lenovo.vcs.familycircle.tv.contact.detail.ContactDetailActivity;
import com.lenovo.vcs.familycircle.tv.useraccount.UserAccountKeeper;
import com.lenovo.vcs.familycircle.tv.view.TitleView;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverAPI;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverService;
import com.lenovo.vcs.weaver.enginesdk.a.interfaces.WeaverRequestListener;
import com.lenovo.vcs.weaver.enginesdk.a.model.WeaverRequest;
import com.lenovo.vcs.weaver.enginesdk.b.data.model.ContactDataItem;
import com.lenovo.vcs.weaver.enginesdk.b.logic.contact.json.ContactListCustomResultJsonObject;

/**
 * The family's contact list in a vertical cover flow, as on the call screen: enter on a contact
 * opens its detail card, enter on the add item opens the add-contact screen.
 */
public class ContactsActivity extends FamilyCircleBaseActivity {

    private static final String TAG = "FamilyCircleContacts";

    /** Request code of the detail card, which answers with "contact_detail_change". */
    private static final int REQUEST_DETAIL = 0x11111115;

    /** Request code of the add-contact screen, after which the list is always reloaded. */
    private static final int REQUEST_ADD = 0x11111116;

    private FeatureCoverFlowVertical mCoverFlow;
    private ContactsAdapter mContactsAdapter;
    private Handler mMainHandler;
    private ContactDataItem mSelectContactItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contacts_activity);
        // Moves the adapter update from the request callback onto the main thread, where views
        // must be touched.
        mMainHandler = new Handler(getMainLooper());
        ((TitleView) findViewById(R.id.title)).setText(getString(R.string.contracts_title));

        // The same size is used for width and height, so covers are square.
        int coverSize = getResources().getDimensionPixelSize(R.dimen.contactItemBorderWidth);
        mCoverFlow = (FeatureCoverFlowVertical) findViewById(R.id.contactCoverFlow);
        mCoverFlow.setCoverWidth(coverSize);
        mCoverFlow.setCoverHeight(coverSize);
        mCoverFlow.setScaleMode(ScaleMode.SCALE_ONLYCENTER);
        mCoverFlow.setMaxScaleFactor(1.3f);
        mCoverFlow.setSpacing(0.75f);
        // The flow repeats endlessly. That is why the list is filled up to at least 7 covers
        // before it reaches the adapter.
        mCoverFlow.setShouldRepeat(true);
        mContactsAdapter = new ContactsAdapter(this);
        mCoverFlow.setAdapter(mContactsAdapter);
        // Frees the bitmaps of covers that leave the screen, which CoverLayout collected through
        // loadContactPic.
        mCoverFlow.setViewObserver(new BitmapViewObserver());
        mCoverFlow.setItemOnFrontCenterListener(new FeatureCoverFlowVertical.ItemOnFrontCenterListener() {

            @Override
            public void onFrontCenter(View v, float scale) {
                // The selection follows whichever cover reaches the front center, and enter acts
                // on it. It stays null until the first cover gets there.
                ViewGroup g = (ViewGroup) v;
                if (g != null && g.getChildCount() > 0 && g.getChildAt(0) instanceof CoverLayout) {
                    mSelectContactItem = (ContactDataItem) ((CoverLayout<?>) g.getChildAt(0))
                            .getContactItem();
                }
            }

            @Override
            public void onCenterItemClick(View v) {
            }
        });
        getContactList();
    }

    private void getContactList() {
        WeaverService.getInstance().dispatchRequest(
                WeaverAPI.friendGetAllList(UserAccountKeeper.getInstance().getUserToken(), 1,
                        new WeaverRequestListener() {
                            @Override
                            public void onRequestFinshed(WeaverRequest req) {
                                Object response = req.getResponse();
                                // An answer of another type, or one without data, leaves the shown
                                // list as it is.
                                if (response instanceof ContactListCustomResultJsonObject
                                        && ((ContactListCustomResultJsonObject) response).getDatas() != null) {
                                    final ContactListCustomResultJsonObject result = (ContactListCustomResultJsonObject) response;
                                    mMainHandler.post(new Runnable() {

                                        @Override
                                        public void run() {
                                            // With 2 contacts plus the add item there are 3 items,
                                            // so the list is shown as is. 1 contact gives 2 items
                                            // repeated to 8. No contacts gives the add item alone,
                                            // repeated 7 times.
                                            mContactsAdapter.setContactList(ContactUtil
                                                    .createContactListWithEmptyItem(result.getDatas(), 3, 7));
                                            mContactsAdapter.notifyDataSetChanged();
                                        }
                                    });
                                }
                            }
                        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // && binds tighter than ||. So the add screen always reloads the list, while the detail
        // card reloads it only when it reports a change.
        if (requestCode == REQUEST_ADD
                || data != null && data.getBooleanExtra("contact_detail_change", false)) {
            getContactList();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only up and down move the flow; other keys go to the base activity.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return mCoverFlow.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
                // Enter before any cover reached the center is consumed and does nothing.
                if (mSelectContactItem == null) {
                    return true;
                }
                Log.d(TAG, "key enter. userId : " + mSelectContactItem.getId());
                // Id -1 is the add-contact item that ContactUtil puts into the list.
                if (mSelectContactItem.getId() == -1) {
                    startActivityForResult(new Intent(this, AddContactActivity.class), REQUEST_ADD);
                } else {
                    Intent intent = new Intent(this, ContactDetailActivity.class);
                    intent.putExtra("contactItem", mSelectContactItem);
                    startActivityForResult(intent, REQUEST_DETAIL);
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
