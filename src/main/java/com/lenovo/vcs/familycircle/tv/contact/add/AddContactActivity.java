/*
 * Screen for finding a user to add as a contact by entering a number with on-screen digit buttons
 * or remote and keyboard keys. Digits and single deletions go through addNum and deleteNum at the
 * EditText cursor. add checks the entry, picks a lookup by account id or by mobile number, shows a
 * loading animation and dispatches a user-detail request through WeaverService. The callback stops
 * the animation on the main looper and then either opens AddContactConfirmActivity with the parsed
 * contact or shows an error toast. While loading is shown, search clicks and most keys are
 * ignored; back stops the animation and closes the screen.
 */
package com.lenovo.vcs.familycircle.tv.contact.add;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lenovo.vcs.familycircle.tv.R;
import com.lenovo.vcs.familycircle.tv.activity.FamilyCircleBaseActivity;
import com.lenovo.vcs.familycircle.tv.bi.WeaverRecorder;
import com.lenovo.vcs.familycircle.tv.tool.ErrorMap;
import com.lenovo.vcs.familycircle.tv.tool.LoadingUtil;
import com.lenovo.vcs.familycircle.tv.useraccount.UserAccountKeeper;
import com.lenovo.vcs.familycircle.tv.view.TitleView;
import com.lenovo.vcs.familycircle.tv.view.ToastView;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverAPI;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverService;
import com.lenovo.vcs.weaver.enginesdk.a.interfaces.WeaverRequestListener;
import com.lenovo.vcs.weaver.enginesdk.a.model.WeaverRequest;
import com.lenovo.vcs.weaver.enginesdk.b.data.model.ContactDataItem;
import com.lenovo.vcs.weaver.enginesdk.b.logic.user.json.UserDetailJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.user.json.UserInformationJsonObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddContactActivity extends FamilyCircleBaseActivity {

    private TitleView mTitle;
    private EditText mDailEditText;
    private Button mDeleteButton;
    private Button mSearchButton;
    /**
     * Filled by a successful lookup and sent as the contactItem extra, so ContactDataItem must
     * match one of Intent's putExtra overloads.
     */
    private ContactDataItem mContactItem;
    private LoadingUtil mLoadingUtil;

    private ImageView mAddContactLoadingImage;
    
	private Handler mMainHandler;

	/**
	 * Error code of the latest failed lookup, read by the error toast; reset to an empty string
	 * just before each request is dispatched.
	 */
	private String mErrorCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the framework throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.add_contact_activity);
        // findViews runs before init because LoadingUtil needs the loading ImageView, and both run
        // before the listeners, which use the found views.
        findViews();

        init();
        setOnclickListeners();
    }

    private void init() {
    	// Bound to the main looper so request callbacks, which may arrive on another thread, can
    	// post UI work back to it.
    	mMainHandler = new Handler(getMainLooper());
    	
        mLoadingUtil = new LoadingUtil(this, mAddContactLoadingImage);
    }

    private void deleteNum() {
        WeaverRecorder.getInstance(this).recordAct("", "TV", "P0008",
                "E0060", "", "", "",true);
        // Deletes the one character before the cursor; with the cursor at 0, including an empty
        // field, nothing changes. Example: 1234 with the cursor at 4 becomes 123.
        int index = mDailEditText.getSelectionStart();
        Log.d("FamilyCircleAddContact",
                "index:" + index + " total:" + mDailEditText.getText().length());
        if (index > 0) {
            Editable editable = mDailEditText.getText();
            editable.delete(index - 1, index);
        }
    }

    private void addNum(String addStr) {
        Log.d("FamilyCircleAddContact", "add number");
        // Inserts at the cursor rather than appending, so a digit entered after moving the cursor
        // lands in the middle of the number.
        int index = mDailEditText.getSelectionStart();
        Editable editable = mDailEditText.getText();

        editable.insert(index, addStr);
    }

    private boolean isMobileNO(String mobiles) {
        // Matches exactly 11 digits whose leading digits fit the listed mobile prefixes; anything
        // else, such as a short account id, fails.
        Pattern p = Pattern.compile("^((13[0-9])|(15[^4])|(18[0,2-3,5-9]))\\d{8}$");

        Matcher m = p.matcher(mobiles);
        Log.d("FamilyCircleAddContact", "Mobile number: " + mobiles + "; matches result:"
                        + m.matches());
        return m.matches();
    }

    private void add() {
        String dailNum = mDailEditText.getText().toString();

        // An empty entry only gets a toast and never reaches the server.
        if (dailNum.isEmpty()) {
            showToast(getString(R.string.add_contact_empty));
        } else {
        	
            UserInformationJsonObject info = UserAccountKeeper.getInstance().getUserLoginInfo();
            // Compares the entry with the logged-in user's own id and mobile number, so users
            // cannot look themselves up.
            if (!dailNum.equals(info.getUserId()) && !dailNum.equals(info.getMobileNo())) {
                // 1: look up by account id, 2: look up by mobile number
                int type = 1;

                // Example: a 6-digit entry keeps type 1, while an 11-digit entry with a listed
                // prefix switches to type 2.
                if (isMobileNO(dailNum)) {
                    type = 2;
                }
                
                WeaverRequest req = WeaverAPI.userGetUserDetail(
						UserAccountKeeper.getInstance().getUserToken(), type, dailNum,
						new WeaverRequestListener() {
							@Override
							public void onRequestFinshed(WeaverRequest request) {
								Object response = request.getResponse();
								Log.w("FamilyCircleAddContact", "response " + response);

								// Posted before the response is examined, so the loading animation
								// stops for every outcome, success or error.
								mMainHandler.post(new Runnable() {

									@Override
									public void run() {
										if (mLoadingUtil != null) {
							                mLoadingUtil.stopShowLoading();
							            }
									}
									
								});
								
								if (response != null
										&& response instanceof UserDetailJsonObject) {
									Log.w("FamilyCircleAddContact", "response instanceof UserDetailJsonObject");
									UserDetailJsonObject userDetailJsonObject = (UserDetailJsonObject) response;
									if(TextUtils.isEmpty(userDetailJsonObject.getError_code())){
										// An empty error code counts as success; the detail is
										// converted, and the return skips the error toast below.
										mContactItem = ContactDataItem.fromJsonObject((UserDetailJsonObject) response);
										
										startAddContactConfirmActivity();
										return;
									}else{
										// A null response, or one of a different type, skips this
										// branch and reaches the toast with mErrorCode, which is
										// cleared when the request starts.
										mErrorCode = userDetailJsonObject.getError_code();
										Log.w("FamilyCircleAddContact", "errorCode:" + mErrorCode);
									}

								}

								mMainHandler.post(new Runnable() {

									@Override
									public void run() {
										showToast(ErrorMap.addContactGetErrorString(AddContactActivity.this, mErrorCode));
									}
									
								});

							}
						});

				// Loading starts before dispatch; the search button and onKeyDown check isLoading,
				// which blocks a second request until the callback stops the animation.
				if (mLoadingUtil != null) {
					mLoadingUtil.startShowLoading();
				}

				mErrorCode = "";
				WeaverService.getInstance().dispatchRequest(req);

            } else {
                Log.d("FamilyCircleAddContact", "isCurrentUserNumber");
                showToast(getString(R.string.addTheUserHimself));
            }
            
        }
    }
    
    private void startAddContactConfirmActivity(){
    	Intent intent = new Intent();
        intent.setClass(this, AddContactConfirmActivity.class);
        intent.putExtra("contactItem", mContactItem);
        startActivity(intent);
    }

    private void setOnclickListeners() {

        mDailEditText.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter-type keys are consumed on both down and up so the EditText does nothing
                // with them. DEL on down goes through deleteNum, so it uses the same cursor logic
                // as the delete button.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_NUMPAD_ENTER:
                            return true;
                        case KeyEvent.KEYCODE_DEL:
                            deleteNum();
                            return true;
                        default:
                            break;
                    }
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_NUMPAD_ENTER:
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }

        });

        
        mSearchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d("FamilyCircleAddContact", "click SearchButton");
                WeaverRecorder.getInstance(AddContactActivity.this).recordAct(
                        "", "TV", "P0008",
                        "E0009", "", "", "",true);
                // Clicks during a running lookup are dropped, so repeated presses send no
                // duplicate requests.
                if (mLoadingUtil == null
                        || !mLoadingUtil.isLoading()) {
                    add();
                }
            }

        });

        mSearchButton.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER:
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_NUMPAD_ENTER:
                        // While loading, enter-type keys are consumed so they cannot trigger a
                        // click. Otherwise they fall through to default and return false, and the
                        // button handles them normally.
                        if (mLoadingUtil != null
                                && mLoadingUtil.isLoading()) {
                            return true;
                        }
                    default:
                        return false;
                }
            }
        });

        mDeleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                deleteNum();
            }

        });

        mDeleteButton.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // A long press clears the whole number; returning false reports the long press as
                // unhandled.
                mDailEditText.setText("");
                WeaverRecorder.getInstance(AddContactActivity.this).recordAct(
                        "", "TV", "P0008",
                        "E0060", "", "", "",true);
                return false;
            }
        });

        int[] idArray = {
                R.id.dialNum0, R.id.dialNum1, R.id.dialNum2, R.id.dialNum3,
                R.id.dialNum4, R.id.dialNum5, R.id.dialNum6, R.id.dialNum7,
                R.id.dialNum8, R.id.dialNum9
        };
        View.OnClickListener addNumListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each digit button's tag holds the text it inserts.
                addNum(v.getTag().toString());
            }

        };
        for (int i = 0; i < idArray.length; i++) {
            View v = this.findViewById(idArray[i]);
            v.setOnClickListener(addNumListener);
        }

        // Index 1 is the digit 1 button, which gets the initial focus.
        Button num1 = (Button)findViewById(idArray[1]);
        num1.requestFocus();
    }

    private void showToast(String str) {
        ToastView toast = ToastView.getInstance(this);
        toast.showToast(str, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
                (int)getResources().getDimension(R.dimen.addContactToastMarginTop));
    }

    public void startOtherActivity(String className) {
        Intent intent = new Intent();
        // setClassName with this context resolves className inside this application's package, so
        // it must name an activity class declared there.
        intent.setClassName(this, className);
        this.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("FamilyCircleAddContact", "on key down, keyCode:" + keyCode);
        // mLoadingUtil is created in init, so after onCreate, back or escape stops the animation
        // and finishes the screen whether or not a lookup is running.
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE)
                && mLoadingUtil != null) {
            Log.d("FamilyCircleAddContact", "-----------KEYCODE_BACK");
            mLoadingUtil.stopShowLoading();

            finish();
            return true;
        } else if (mLoadingUtil != null && mLoadingUtil.isLoading()) {
            // keys are swallowed while a lookup is running
        } else {
            switch (keyCode) {
            	case KeyEvent.KEYCODE_0:
                case KeyEvent.KEYCODE_1:
                case KeyEvent.KEYCODE_2:
                case KeyEvent.KEYCODE_3:
                case KeyEvent.KEYCODE_4:
                case KeyEvent.KEYCODE_5:
                case KeyEvent.KEYCODE_6:
                case KeyEvent.KEYCODE_7:
                case KeyEvent.KEYCODE_8:
                case KeyEvent.KEYCODE_9:
                case KeyEvent.KEYCODE_NUMPAD_0:
                case KeyEvent.KEYCODE_NUMPAD_1:
                case KeyEvent.KEYCODE_NUMPAD_2:
                case KeyEvent.KEYCODE_NUMPAD_3:
                case KeyEvent.KEYCODE_NUMPAD_4:
                case KeyEvent.KEYCODE_NUMPAD_5:
                case KeyEvent.KEYCODE_NUMPAD_6:
                case KeyEvent.KEYCODE_NUMPAD_7:
                case KeyEvent.KEYCODE_NUMPAD_8:
                case KeyEvent.KEYCODE_NUMPAD_9:
                    Log.d("FamilyCircleAddContact", "0-9");
                    // getNumber gives the same character for a top-row digit key and its numpad
                    // twin, so KEYCODE_1 and KEYCODE_NUMPAD_1 both insert 1.
                    char num = event.getNumber();
                    addNum(String.valueOf(num));
                    break;
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_NUMPAD_ENTER:
                    Log.d("FamilyCircleAddContact", "get a view");

                    // Enter acts on the focused view by its tag: addBtn starts the lookup,
                    // deleteBtn deletes a character, and any other non-empty tag, such as a digit
                    // button's, is inserted as text. add is reached here only when no lookup is
                    // loading, since that case returns earlier.
                    View rootview = this.getWindow().getDecorView();

                    View v = rootview.findFocus();
                    String tag = v.getTag().toString();
                    Log.d("FamilyCircleAddContact", "view tag:" + tag);
                    if (!tag.isEmpty()) {
                        if (tag.equals("addBtn")) {
                            add();
                        } else if (tag.equals("deleteBtn")) {
                            deleteNum();
                        } else {
                            addNum(tag);
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DEL:
                    Log.d("FamilyCircleAddContact", "del");
                    deleteNum();
                    break;
                default:
                    // Other keys get default handling; every key handled above returns true.
                    return super.onKeyDown(keyCode, event);
            }
            return true;
        }

        return true;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {

        // Long-pressing DEL clears the whole number, as a long click on the delete button does.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            mDailEditText.setText("");
            return true;
        }

        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        return super.onKeyUp(keyCode, event);
    }

    private void findViews() {
        mTitle = (TitleView)findViewById(R.id.title);
        mTitle.setText(getResources().getString(R.string.add_contract_title));

        mDailEditText = (EditText)findViewById(R.id.addContactsEt);

        // TYPE_NULL keeps the on-screen keyboard from opening; digits come from the dial buttons
        // and the key handlers in this class.
        mDailEditText.setInputType(InputType.TYPE_NULL);

        mDeleteButton = (Button)findViewById(R.id.dialNumDele);
        mSearchButton = (Button)findViewById(R.id.addBtn);

        mAddContactLoadingImage = (ImageView)findViewById(R.id.loadingImage);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
