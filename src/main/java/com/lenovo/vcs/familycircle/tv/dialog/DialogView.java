/*
 * A Dialog that wraps a caller-supplied content view in a frame with an optional title row and
 * optional confirm and cancel buttons. The constructor flags decide during init which parts are
 * hidden, and the later setters check the same flags, doing nothing for hidden parts. Content
 * width and height are given in dp and converted to pixels with the screen density. Clicking
 * either button calls the registered BottonClick callback, if set, and then cancels the dialog.
 */
package com.lenovo.vcs.familycircle.tv.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.vcs.familycircle.tv.R;

public class DialogView extends Dialog implements View.OnClickListener {
	private Context mContext;
	private LinearLayout mDialog_all;
	private LinearLayout mLayout_dialog_view;
	private LinearLayout mLayout_button;
	private Button mConfirm;
	private Button mCancel;
	private int mContentWidth;
	private int mContentHeight;
	private float mDensity;
	private TextView mTitle;
	private View mContentView;
	private boolean mNeedTitle;
	private boolean mNeedConfirmButton;
	private boolean mNeedCancelButton;
	/**
	 * When null, the buttons only close the dialog; it can be set directly or through
	 * setBottonClickListen.
	 */
	public BottonClick mBottinClick;

	public DialogView(Context context, View view, boolean needTitle,
			boolean needConfirmButton, boolean needCancelButton,
			int ContentWidth, int ContentHeight) {
		super(context, R.style.DialogViewWithTitle);
		mContext = context;
		new DisplayMetrics();
		// Density scales dp to pixels here and in setButtonsMargin.
		mDensity = context.getResources().getDisplayMetrics().density;
		mContentView = view;
		mNeedTitle = needTitle;
		mNeedConfirmButton = needConfirmButton;
		mNeedCancelButton = needCancelButton;
		// Example: 300 dp at density 1.5 gives 450 px; the cast truncates any fraction.
		mContentWidth = (int) (ContentWidth * mDensity);
		mContentHeight = (int) (ContentHeight * mDensity);
		init();
	}

	private void init() {
		this.setContentView(R.layout.view_dialog_title);
		mDialog_all = (LinearLayout) findViewById(R.id.dialog_all);
		mTitle = (TextView) findViewById(R.id.dialog_title);
		mLayout_dialog_view = (LinearLayout) findViewById(R.id.dialog_view);
		mLayout_button = (LinearLayout) findViewById(R.id.dialog_button);
		mConfirm = (Button) findViewById(R.id.dialog_button_confirm);
		mCancel = (Button) findViewById(R.id.dialog_button_cancel);

		if (mContentView != null) {
			// Index 0 places the content before any children already declared in the layout.
			mLayout_dialog_view.addView(mContentView, 0);
		}

		// With both buttons off the whole button row is removed; with one off only that button is
		// hidden.
		if (!mNeedConfirmButton && !mNeedCancelButton) {
			mLayout_button.setVisibility(View.GONE);
		} else if (!mNeedConfirmButton) {
			mConfirm.setVisibility(View.GONE);
		} else if (!mNeedCancelButton) {
			mCancel.setVisibility(View.GONE);
		}

		if (!mNeedTitle) {
			mTitle.setVisibility(View.GONE);
			// 若标题行隐藏，重新设置背景
			mDialog_all.setBackgroundResource(R.drawable.dialog_bg);
		} else {
			mLayout_dialog_view
					.setBackgroundResource(R.drawable.dialog_setbir_content_bg);
		}

		// The content view is sized to exactly the converted width and height.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mContentWidth, mContentHeight);
		if (mContentView != null) {
			mContentView.setLayoutParams(lp);
		}
		mConfirm.setOnClickListener(this);
		mCancel.setOnClickListener(this);
	}

	public void setConfirmBg(int resid) {
		if (mNeedConfirmButton) {
			mConfirm.setBackgroundResource(resid);
		}
	}

	public void setCancelBg(int resid) {
		if (mNeedCancelButton) {
			mCancel.setBackgroundResource(resid);
		}
	}

	public void setConfirmGetFocus() {
		if (mNeedConfirmButton) {
			mConfirm.requestFocus();
		}
	}

	public void setConcelGetFocus() {
		if (mNeedCancelButton) {
			mCancel.requestFocus();
		}
	}

	public void setTitleString(String str) {
		if (mNeedTitle) {
			mTitle.setText(str);
			// Top padding comes from a dimension resource, so it is already in pixels.
			mTitle.setPadding(0, (int) mContext.getResources().getDimension(
					R.dimen.dialog_title_text_paddingTop), 0, 0);
		}
	}

	public void setButtonsMargin(int margin) {
		// Applied only when both buttons are shown. Example: margin 20 at density 2 puts a 40 px
		// gap to the left of the cancel button.
		if (mNeedConfirmButton && mNeedCancelButton) {
			int mMargin = (int) (margin * mDensity);
			// Copies the current layout params so only the left margin changes.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					mCancel.getLayoutParams());
			lp.leftMargin = mMargin;
			mCancel.setLayoutParams(lp);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_button_confirm:
			if (mBottinClick != null) {
				mBottinClick.OnConfirm();
			}
			// The dialog closes after the callback whether or not one is registered; cancel() also
			// notifies any cancel listener set on the Dialog.
			cancel();
			break;
		case R.id.dialog_button_cancel:
			if (mBottinClick != null) {
				mBottinClick.OnCancel();
			}
			cancel();
			break;
		default:
			break;
		}
	}

	public interface BottonClick {

		void OnConfirm();

		void OnCancel();

	}

	/**
	 * The listener replaces any earlier one, and the method returns true in every case.
	 */
	public boolean setBottonClickListen(BottonClick botton) {
		mBottinClick = botton;
		return true;
	}

}
