/*
 * Lets the user enter a mobile number, using an on-screen digit pad or the remote's keys, and
 * sends it to the server as the messaging number. TYPE_NULL stops the soft keyboard from
 * appearing, so digits enter through addNum at the cursor and leave through deleteNum. The "from"
 * extra sets the title and decides whether an empty number is refused, and "phoneNumber" fills in
 * a starting value. Confirm validates through add; setSendPhone then records an event, shows the
 * spinner and dispatches the request. A 200 status opens a fullscreen dialog, and Enter on it
 * closes the screen.
 */
package com.lenovo.vcs.familycircle.tv.message.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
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
import com.lenovo.vcs.familycircle.tv.tool.LoadingUtil;
import com.lenovo.vcs.familycircle.tv.useraccount.UserAccountKeeper;
import com.lenovo.vcs.familycircle.tv.view.TitleView;
import com.lenovo.vcs.familycircle.tv.view.ToastView;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverAPI;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverService;
import com.lenovo.vcs.weaver.enginesdk.a.interfaces.WeaverRequestListener;
import com.lenovo.vcs.weaver.enginesdk.a.model.WeaverRequest;
import com.lenovo.vcs.weaver.enginesdk.b.logic.msgmobile.json.SetMsgMobileJsonObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 发送手机号码设置
 */
public class SetSendPhoneActivity extends FamilyCircleBaseActivity {
	private TitleView mTitle;
	private EditText mDailEditText;
	private Button mDeleteButton;
	private Button mConfirmButton;
	/**
	 * Success dialog, built once in findViews and shown only after a 200 response. It is not
	 * cancelable, so only its key listener closes it.
	 */
	private Dialog dialog;
	private ImageView mLoadingImage;
	/**
	 * Wraps the loading image. Its isLoading state gates confirm clicks and most key input while a
	 * request is pending.
	 */
	private LoadingUtil mLoadingUtil;
	/**
	 * True when the "from" extra is "Message". In that case an empty number is refused, and
	 * closing the success dialog opens the message screen.
	 */
	private boolean fromMsg = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_set_sendphone);
		// findViews must run before init, because init wraps the loading image that findViews
		// looks up. The listeners are attached last because they use both.
		findViews();
		init();
		setOnclickListeners();
	}

	/**
	 * 初始化数据
	 */
	private void init() {
		mLoadingUtil = new LoadingUtil(this ,mLoadingImage);
	}

	/**
	 * 删除字符
	 */
	private void deleteNum() {
		// Removes the one character before the cursor. At index 0, or with no cursor (-1), nothing
		// happens. For example, "1385" with the cursor at 4 becomes "138".
		int index = mDailEditText.getSelectionStart();
		if (index > 0) {
			Editable editable = mDailEditText.getText();
			editable.delete(index - 1, index);
		}
	}

	/**
	 * 设置字符
	 */
	private void addNum(String num) {
		// Inserts at the cursor instead of appending. A pre-filled "phoneNumber" goes in as one
		// whole string.
		int index = mDailEditText.getSelectionStart();
		Editable editable = mDailEditText.getText();
		editable.insert(index, num);

	}

	/**
	 * 验证手机号码
	 */
	private boolean isMobileNO(String mobiles) {

		// Accepts exactly 11 digits that start with 13, 15 or 18. "13812345678" matches;
		// "14812345678" and any 10-digit string do not.
		Pattern pattern = Pattern
				.compile("^((13[0-9])|(15[0-9])|(18[0-9]))\\d{8}$");
		Matcher matcher = pattern.matcher(mobiles);
		return matcher.matches();
	}

	/**
	 * 添加手机号码
	 */
	private void add() {

		// There are three outcomes. An empty number when fromMsg is set gets the empty-number
		// toast. A non-empty number that fails the pattern gets the wrong-number toast. Anything
		// else is sent, including an empty number when fromMsg is false.
		String dailNum = mDailEditText.getText().toString();

		if(fromMsg && dailNum.isEmpty()){
			showToast(getString(R.string.set_sendphone_empty));
		}else if((!dailNum.isEmpty()) && (!isMobileNO(dailNum))){
			showToast(getString(R.string.set_sendphone_wrong));
		}else{
			setSendPhone(dailNum);
		}
	}

	/**
	 * 设置点击监听
	 */
	private void setOnclickListeners() {
		mDailEditText.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Confirm keys are consumed on both down and up, so the edit text itself never
				// acts on them. Delete is handled on key down and removes the character before the
				// cursor.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_DEL:
						// 删除
						deleteNum();
						return true;
					case KeyEvent.KEYCODE_DPAD_CENTER:
					case KeyEvent.KEYCODE_ENTER:
					case KeyEvent.KEYCODE_NUMPAD_ENTER:
						return true;
					}
				} else if (event.getAction() == KeyEvent.ACTION_UP) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_DPAD_CENTER:
					case KeyEvent.KEYCODE_ENTER:
					case KeyEvent.KEYCODE_NUMPAD_ENTER:
						return true;
					}
				}
				return false;
			}

		});
		mConfirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks are ignored while mLoadingUtil reports loading, so no second request
				// starts during a pending one.
				if(mLoadingUtil == null || !mLoadingUtil.isLoading()){
					add();					
				}
			}
		});
		mConfirmButton.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Consumes confirm keys during loading so they never reach the click. Otherwise it
				// returns false and the button handles them as usual.
				boolean stop = false;
				switch(keyCode) {
					case KeyEvent.KEYCODE_DPAD_CENTER:
					case KeyEvent.KEYCODE_ENTER:
					case KeyEvent.KEYCODE_NUMPAD_ENTER:
						if(mLoadingUtil != null && mLoadingUtil.isLoading()){
							stop = true;
						}
						break;
				}
				return stop;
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
				// Returns false, so the click listener can still run on release; on the now-empty
				// field its deleteNum does nothing.
				mDailEditText.setText("");
				return false;
			}
		});
		// Each digit button's tag holds its digit, which the shared listener inserts; Enter in
		// onKeyDown reads the same tags.
		int ids[] = { R.id.setsendphone_dialNum0, R.id.setsendphone_dialNum1,
				R.id.setsendphone_dialNum2, R.id.setsendphone_dialNum3,
				R.id.setsendphone_dialNum4, R.id.setsendphone_dialNum5,
				R.id.setsendphone_dialNum6, R.id.setsendphone_dialNum7,
				R.id.setsendphone_dialNum8, R.id.setsendphone_dialNum9 };
		View.OnClickListener addNumListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addNum(v.getTag().toString());
			}
		};
		for (int i = 0; i < ids.length; i++) {
			View view = findViewById(ids[i]);
			view.setOnClickListener(addNumListener);
		}
		
		// Initial focus goes to the "1" button, ids[1], so the remote can move around the pad
		// straight away.
		Button num1 = (Button)findViewById(ids[1]);
		num1.requestFocus();

	}
	
	private void showToast(String str){
		ToastView toast = ToastView.getInstance(this);
		// Places the toast at the top centre, offset downward by the setSendPhoneToastMarginTop
		// dimension.
		toast.showToast(str, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, (int)getResources().getDimension(R.dimen.setSendPhoneToastMarginTop));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean es = true;
		// Back always closes the screen, even during a request, hiding the spinner first; a
		// success that arrives afterwards shows no dialog.
		if(keyCode == KeyEvent.KEYCODE_BACK && mLoadingUtil != null){
			mLoadingUtil.stopShowLoading();
			finish();
			return es;
		}
		// Apart from Back, keys do anything only while no request is loading.
		if(mLoadingUtil == null || !mLoadingUtil.isLoading()){
			switch (keyCode) {
		    case KeyEvent.KEYCODE_ENTER:
		    case KeyEvent.KEYCODE_DPAD_CENTER:
		    case KeyEvent.KEYCODE_NUMPAD_ENTER:
		    	// Enter acts according to the focused view's tag: "addBtn" sends, "deleteBtn"
		    	// deletes, and any other tag is inserted as a digit. This path relies on every
		    	// focusable view having a tag.
		    	View rootview = getWindow().getDecorView();
		    	View focusedView = rootview.findFocus();
		    	String tag = focusedView.getTag().toString();
		    	if (!tag.isEmpty()) {
					if (tag.equals("addBtn")) {
						add();
					}
					else if (tag.equals("deleteBtn")) {
						deleteNum();
					}
					else  {
						addNum(tag);
					}
		    	}
		    	break;
		    case KeyEvent.KEYCODE_DEL:
		    	deleteNum();
		    	break;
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
				// getNumber maps top-row and numpad keys to the same character; for example, both
				// KEYCODE_7 and KEYCODE_NUMPAD_7 insert "7".
				addNum(String.valueOf(event.getNumber()));
				break;
			default:
				// Any other key falls through to the default handling, which supplies the return
				// value.
				es = super.onKeyDown(keyCode, event);
			}
		}
		return es;
	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		boolean es = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_DEL:
			// A long press on delete clears the whole field, just as a long click on the delete
			// button does.
			mDailEditText.setText("");
			break;
		default:
			es = super.onKeyLongPress(keyCode, event);
		}

		return es;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * 找到控件的id
	 */
	private void findViews() {
		mTitle = (TitleView) findViewById(R.id.setsendphone_title);
		Intent comIntent = getIntent();
		String from = comIntent.getStringExtra("from");
		if("Message".equals(from)){
			mTitle.setText(getResources().getString(
					R.string.string_message_title));
			fromMsg = true;
		}else{
			mTitle.setText(getResources().getString(R.string.setting_account));
		}

		mDailEditText = (EditText) findViewById(R.id.setsendphone_et);
		mDailEditText.setInputType(InputType.TYPE_NULL);
		
		String phoneNum	= comIntent.getStringExtra("phoneNumber");
		// Fills in the field from the extra; skipped when the extra is null or empty.
		if(!TextUtils.isEmpty(phoneNum)){
			addNum(phoneNum);
		}

		mConfirmButton = (Button) findViewById(R.id.setsendphone_addBtn);
		mDeleteButton = (Button) findViewById(R.id.setsendphone_dialNumDele);
		mLoadingImage = (ImageView)findViewById(R.id.setsendphone_loadingImage);
		dialog = new Dialog(this, R.style.Dialog_Fullscreen);
		dialog.setCancelable(false);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Enter or center dismisses the dialog. When fromMsg is set, it opens the message
				// screen through the implicit action, then finishes. It returns false, so the key
				// still passes on to the dialog.
				if(keyCode == KeyEvent.KEYCODE_ENTER ||
						keyCode == KeyEvent.KEYCODE_DPAD_CENTER){
					dialog.dismiss();
					if (fromMsg) {
						Intent intent = new Intent("com.lenovo.vcs.familycircle.messageActivity");
						startActivity(intent);
					}
					finish();
				}
				return false;
			}
		});
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	
	private void setSendPhone(String msgPhoneNum){
		
		// Records the attempt before the request is sent, whatever the outcome.
		WeaverRecorder.getInstance(this).recordAct("", "TV",
                "P0039", "E0066", "", "", "", true); 
		
		showLoading();
		// The request carries the current user token. The listener is called back from the
		// request, and its success UI is posted with runOnUiThread.
		WeaverRequest msgphoneset = WeaverAPI.setMsgMobile(
				UserAccountKeeper.getInstance().getUserToken(), msgPhoneNum,
				new WeaverRequestListener() {

					@Override
					public void onRequestFinshed(WeaverRequest req) {
						// Only a SetMsgMobileJsonObject with status 200 shows success; any other
						// response stops the spinner, so the number can be sent again.
						Object response = req.getResponse();
						if(response != null && (response instanceof SetMsgMobileJsonObject)){
							SetMsgMobileJsonObject obj = (SetMsgMobileJsonObject)response;
							if (obj.getStatus() == 200) {
								runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										removeLoading();	
										// The dialog's content is set on each success. show is
										// skipped when the screen is already finishing, for
										// example after Back.
										dialog.setContentView(R.layout.view_set_sendphone_success);
										if (!isFinishing()) {
											dialog.show();
										}
									}
								});
							} else {
								removeLoading();
							}
							
						} else {
							removeLoading();
						}
					}
				});
		WeaverService.getInstance().dispatchRequest(msgphoneset);
	}
	
	private void showLoading(){
		if(mLoadingUtil != null){
			mLoadingUtil.startShowLoading();			
		}
	}
	
	private void removeLoading(){
		// Posts to the UI thread because it is also called from the request listener.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(mLoadingUtil != null){
					mLoadingUtil.stopShowLoading();	
				}
			}
		});
	}
}
