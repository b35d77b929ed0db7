/*
 * Lets a user set a birthday digit by digit with D-pad up and down presses, where each TextView
 * holds one digit. The year is split into a century pair that toggles between 19 and 20 and two
 * digits that cycle on their own. Month and day are each stepped as a two-digit value. Intent
 * extras can prefill the digits, and after every year or month change checkDay lowers the day to
 * fit the new month. The confirm button sends the joined digit strings in a userModifyDetail
 * request with this activity as listener. Success updates the cached user detail and finishes the
 * screen, while a reported error posts a message to the main-looper handler, which shows a failure
 * toast.
 */
package com.lenovo.vcs.familycircle.tv.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.vcs.familycircle.tv.R;
import com.lenovo.vcs.familycircle.tv.activity.FamilyCircleBaseActivity;
import com.lenovo.vcs.familycircle.tv.bi.WeaverRecorder;
import com.lenovo.vcs.familycircle.tv.useraccount.UserAccountKeeper;
import com.lenovo.vcs.familycircle.tv.view.ToastView;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverAPI;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverService;
import com.lenovo.vcs.weaver.enginesdk.a.interfaces.WeaverRequestListener;
import com.lenovo.vcs.weaver.enginesdk.a.model.WeaverRequest;
import com.lenovo.vcs.weaver.enginesdk.b.logic.user.json.UserDetailJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.user.json.UserModifyDetailJsonObject;

public class AccountSetBirthdayActivity extends FamilyCircleBaseActivity implements View.OnKeyListener,
		WeaverRequestListener {
	/**
	 * Focusable container for the thousands and hundreds year digits, which change together.
	 */
	private LinearLayout mSetbir_year_t_h;
	/**
	 * Focusable container for both month digits, stepped as one value from 01 to 12.
	 */
	private LinearLayout mSetbir_month_t_b;
	/**
	 * Focusable container for both day digits, stepped as one value within the month's length.
	 */
	private LinearLayout mSetbir_day_t_b;
	private TextView mSetbir_year_thousand;
	private TextView mSetbir_year_hundred;
	private TextView mSetbir_year_ten;
	private TextView mSetbir_year_bits;
	private TextView mSetbir_month_ten;
	private TextView mSetbir_month_bits;
	private TextView mSetbir_day_ten;
	private TextView mSetbir_day_bits;
	private Button mSetbir_confirm;
	
	/**
	 * Message what-code that makes myHandler show the failure toast.
	 */
	private static final int HANDLER_SETBIR_FAIL = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_setbirthday);
		init();
		Intent intent = getIntent();
		String year = intent.getStringExtra("com.lenovo.vcs.familycircle.accountSetBirthday_year");
		String month = intent.getStringExtra("com.lenovo.vcs.familycircle.accountSetBirthday_month");
		String day = intent.getStringExtra("com.lenovo.vcs.familycircle.accountSetBirthday_day");
		// Prefills only when all three extras are non-empty. Otherwise the digits keep the values
		// set in the layout.
		if(!TextUtils.isEmpty(year) && !TextUtils.isEmpty(month) && !TextUtils.isEmpty(day)){
			setBirthday(year, month, day);
		}
	}

	private void init() {
		mSetbir_year_t_h = (LinearLayout) findViewById(R.id.setbir_year_t_h);
		mSetbir_month_t_b = (LinearLayout) findViewById(R.id.setbir_month_t_b);
		mSetbir_day_t_b = (LinearLayout) findViewById(R.id.setbir_day_t_b);
		mSetbir_year_thousand = (TextView) findViewById(R.id.setbir_year_thousand);
		mSetbir_year_hundred = (TextView) findViewById(R.id.setbir_year_hundred);
		mSetbir_year_ten = (TextView) findViewById(R.id.setbir_year_ten);
		mSetbir_year_bits = (TextView) findViewById(R.id.setbir_year_bits);
		mSetbir_month_ten = (TextView) findViewById(R.id.setbir_month_ten);
		mSetbir_month_bits = (TextView) findViewById(R.id.setbir_month_bits);
		mSetbir_day_ten = (TextView) findViewById(R.id.setbir_day_ten);
		mSetbir_day_bits = (TextView) findViewById(R.id.setbir_day_bits);
		mSetbir_confirm = (Button) findViewById(R.id.setbir_confirm);
		mSetbir_year_t_h.setOnKeyListener(this);
		mSetbir_month_t_b.setOnKeyListener(this);
		mSetbir_day_t_b.setOnKeyListener(this);
		mSetbir_year_ten.setOnKeyListener(this);
		mSetbir_year_bits.setOnKeyListener(this);
		mSetbir_confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				WeaverRecorder.getInstance(AccountSetBirthdayActivity.this).recordAct(
						"", "TV",
						"P0033", "E0047", "", "", "", true);
				// Only the birth year, month and day arguments carry values, and every other
				// argument is null. The values are read from the digit views at click time.
				WeaverRequest req = WeaverAPI.userModifyDetail(
						UserAccountKeeper.getInstance().getUserToken(), null, null, null, null, null, null,
						null, null, null, null, null, null, null, null, getYear(),getMonth(),getDay(), null, AccountSetBirthdayActivity.this);
				WeaverService.getInstance().dispatchRequest(req);
				
			}
		});
	}
	
	/**
	 * Pads month and day to two characters, so "3" becomes "03", then writes one character into
	 * each digit view. The year needs at least four characters, and month and day at least one, or
	 * substring throws. Characters past the fourth year character and past the second month or day
	 * character are ignored.
	 */
	private void setBirthday(String year, String month, String day){
		if(month.length() == 1){
			month = "0" + month;
		}
		
		if(day.length() == 1){
			day = "0" + day;
		}
		
		mSetbir_year_thousand.setText(year.substring(0, 1));
		mSetbir_year_hundred.setText(year.substring(1, 2));
		mSetbir_year_ten.setText(year.substring(2, 3));
		mSetbir_year_bits.setText(year.substring(3, 4));
		mSetbir_month_ten.setText(month.substring(0, 1));
		mSetbir_month_bits.setText(month.substring(1, 2));
		mSetbir_day_ten.setText(day.substring(0, 1));
		mSetbir_day_bits.setText(day.substring(1, 2));
	}

	/**
	 * Consumes only key-down presses of up and down on the five focusable views. Other keys and
	 * key-up events return false, so default handling still runs for them.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		switch (v.getId()) {
		case R.id.setbir_year_t_h:
			if (keyCode == KeyEvent.KEYCODE_DPAD_UP
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				changeYearTH(true);
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				changeYearTH(false);
				return true;
			}
			break;
		case R.id.setbir_year_ten:
			if (keyCode == KeyEvent.KEYCODE_DPAD_UP
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				changeYearTB(mSetbir_year_ten, true);
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				changeYearTB(mSetbir_year_ten, false);
				return true;
			}
			break;
		case R.id.setbir_year_bits:
			if (keyCode == KeyEvent.KEYCODE_DPAD_UP
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				changeYearTB(mSetbir_year_bits, true);
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				changeYearTB(mSetbir_year_bits, false);
				return true;
			}
			break;
		case R.id.setbir_month_t_b:
			if (keyCode == KeyEvent.KEYCODE_DPAD_UP
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				changeMonth(true);
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				changeMonth(false);
				return true;
			}
			break;
		case R.id.setbir_day_t_b:
			if (keyCode == KeyEvent.KEYCODE_DPAD_UP
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				changeDay(true);
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				changeDay(false);
				return true;
			}
			break;
		default:
			break;
		}

		return false;
	}
	
	/**
	 * Back finishes the activity directly. The method returns false for every key, including Back.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            	finish();
                break;
            default:
                break;
        }
        return false;
    }

	/**
	 * Joins the four year digits, so "1", "9", "8", "5" gives "1985".
	 */
	private String getYear() {
		String thousand = mSetbir_year_thousand.getText().toString();
		String hundred = mSetbir_year_hundred.getText().toString();
		String ten = mSetbir_year_ten.getText().toString();
		String bits = mSetbir_year_bits.getText().toString();
		return thousand + hundred + ten + bits;
	}

	private String getMonth() {
		String ten = mSetbir_month_ten.getText().toString();
		String bits = mSetbir_month_bits.getText().toString();
		return ten + bits;
	}

	private String getDay() {
		String ten = mSetbir_day_ten.getText().toString();
		String bits = mSetbir_day_bits.getText().toString();
		return ten + bits;
	}

	/**
	 * Steps the day within 1 to dayMAX and wraps at both ends. dayMAX is 31 for the long months,
	 * 30 by default, and 28 or 29 for February. For example, February 1900 gives 28, so up from 28
	 * shows 01 and down from 01 shows 28.
	 */
	private void changeDay(boolean doUp) {
		int day = string2Int(mSetbir_day_ten.getText().toString()
				+ mSetbir_day_bits.getText().toString());
		int month = string2Int(getMonth());
		int year = string2Int(getYear());
		// If any part fails to parse, string2Int returns -1 and the day is left unchanged.
		if (day == -1 || month == -1 || year == -1) {
			return;
		}
		int dayMAX = 30;
		if (month == 2) {
			// February has 29 days in a leap year: divisible by 4, but not by 100 unless by 400.
			// The -1 test cannot be true after the check above.
			if (year == -1 || year % 4 == 0 && (year % 100 != 0 || year % 400 == 0)) {
				dayMAX = 29;
			} else {
				dayMAX = 28;
			}
		} else if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10
				|| month == 12) {
			dayMAX = 31;
		}
		if (doUp) {
			if (day == dayMAX) {
				mSetbir_day_ten.setText("0");
				mSetbir_day_bits.setText("1");
			} else {
				day = day + 1;
				// Splits the value into its tens and units digits, so 15 becomes "1" and "5".
				mSetbir_day_ten.setText("" + day / 10);
				mSetbir_day_bits.setText("" + day % 10);
			}
		} else {
			if (day == 1) {
				mSetbir_day_ten.setText("" + dayMAX / 10);
				mSetbir_day_bits.setText("" + dayMAX % 10);
			} else {
				day = day - 1;
				mSetbir_day_ten.setText("" + day / 10);
				mSetbir_day_bits.setText("" + day % 10);
			}
		}
	}

	/**
	 * Cycles the month through 01 to 12 with wrap in both directions, so down from 01 gives 12. It
	 * then clamps the day, so moving from January 31 to February gives 28 or 29.
	 */
	private void changeMonth(boolean doUp) {
		int month = string2Int(mSetbir_month_ten.getText().toString()
				+ mSetbir_month_bits.getText().toString());
		if (month == -1) {
			return;
		}
		if (doUp) {
			if (month == 12) {
				mSetbir_month_ten.setText("0");
				mSetbir_month_bits.setText("1");
			} else {
				month = month + 1;
				mSetbir_month_ten.setText("" + month / 10);
				mSetbir_month_bits.setText("" + month % 10);
			}
		} else {
			if (month == 1) {
				mSetbir_month_ten.setText("1");
				mSetbir_month_bits.setText("2");
			} else {
				month = month - 1;
				mSetbir_month_ten.setText("" + month / 10);
				mSetbir_month_bits.setText("" + month % 10);
			}
		}
		checkDay();
	}

	/**
	 * Toggles the century only between 19 and 20. Up from 20 and down from 19 change nothing.
	 */
	private void changeYearTH(boolean doUp) {
		if (doUp) {
			if (string2Int(mSetbir_year_thousand.getText().toString()) == 1
					&& string2Int(mSetbir_year_hundred.getText().toString()) == 9) {
				mSetbir_year_thousand.setText("2");
				mSetbir_year_hundred.setText("0");
			}
		} else {
			if (string2Int(mSetbir_year_thousand.getText().toString()) == 2
					&& string2Int(mSetbir_year_hundred.getText().toString()) == 0) {
				mSetbir_year_thousand.setText("1");
				mSetbir_year_hundred.setText("9");
			}
		}
		// Checks the day again because moving to a non-leap year can turn 29 February
		// into an invalid date.
		checkDay();
	}

	/**
	 * Cycles one year digit through 0 to 9 with wrap, so up from 9 gives 0. Nothing carries into
	 * the neighbouring digit.
	 */
	private void changeYearTB(TextView tv, boolean doUp) {
		int number = string2Int(tv.getText().toString());
		if (number == -1) {
			return;
		}
		if (doUp) {
			if (number == 9) {
				tv.setText("0");
			} else {
				number = number + 1;
				tv.setText("" + number);
			}
		} else {
			if (number == 0) {
				tv.setText("9");
			} else {
				number = number - 1;
				tv.setText("" + number);
			}
		}
		checkDay();
	}

	/**
	 * Lowers the day to the month's last day when it is too large and never raises it. For
	 * example, 31 with month 04 becomes 30, and 29 with month 02 in 2023 becomes 28.
	 */
	private void checkDay() {
		int day = string2Int(getDay());
		int month = string2Int(getMonth());
		int year = string2Int(getYear());
		if (day == -1 || month == -1 || year == -1) {
			return;
		}
		int dayMAX = 30;
		if (month == 2) {
			if (year == -1 || year % 4 == 0 && (year % 100 != 0 || year % 400 == 0)) {
				dayMAX = 29;
			} else {
				dayMAX = 28;
			}
		} else if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10
				|| month == 12) {
			dayMAX = 31;
		}
		if (day > dayMAX) {
			mSetbir_day_ten.setText("" + dayMAX / 10);
			mSetbir_day_bits.setText("" + dayMAX % 10);
		}
	}

	/**
	 * Returns -1 for any string Integer.parseInt rejects, such as an empty string or null. Callers
	 * treat -1 as a signal to make no change.
	 */
	private int string2Int(String s) {
		int num = -1;
		try {
			num = Integer.parseInt(s);
		} catch (Exception e) {
		}
		return num;
	}
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
    }
	
	/**
	 * Bound to the main looper, so the failure toast is shown on the UI thread whichever thread
	 * delivers the request callback.
	 */
	Handler myHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_SETBIR_FAIL:
				ToastView toast = ToastView.getInstance(AccountSetBirthdayActivity.this);
            	toast.showToast(getString(R.string.setting_account_set_bir_fail), Gravity.TOP
    					| Gravity.CENTER_HORIZONTAL,
            			0, (int)getResources().getDimension(R.dimen.defaultToastMarginTop));
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	@Override
	public void onRequestFinshed(WeaverRequest req) {
		final Object response = req.getResponse();
		if (response != null
				&& response instanceof UserModifyDetailJsonObject) {
			Log.w("FamilyCircleAccountSetNick",
					"response instanceof UserModifyDetailJsonObject");
			UserModifyDetailJsonObject userModifyDetailJsonObject = (UserModifyDetailJsonObject) response;
			if (TextUtils
					.isEmpty(userModifyDetailJsonObject.getError_code())
					&& userModifyDetailJsonObject
						.getUserId()
						.equals(UserAccountKeeper.getInstance()
								.getUserDetail().getUserId())) {
				// success
				UserDetailJsonObject userDetail = UserAccountKeeper
						.getInstance().getUserDetail();
				if (userDetail != null) {
					// The digits are read again from the views at response time and written into
					// the cached detail.
					userDetail.setBirthYear(getYear());
					userDetail.setBirthMonth(getMonth());
					userDetail.setBirthDay(getDay());
				}
				finish();
			} else {
				Log.w("FamilyCircleAccountSetNick", "response error");
				myHandler.sendEmptyMessage(HANDLER_SETBIR_FAIL);
			}
		}
	}

}
