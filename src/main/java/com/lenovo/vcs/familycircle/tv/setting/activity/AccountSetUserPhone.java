/*
 * Declares an activity with two image views, two text views and a layout, adding no behaviour to
 * its base class.
 */
package com.lenovo.vcs.familycircle.tv.setting.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.vcs.familycircle.tv.activity.FamilyCircleBaseActivity;

public class AccountSetUserPhone extends FamilyCircleBaseActivity {
	private ImageView smallQRC,bigQRC;
	private TextView userName,userPsw;
	private RelativeLayout parent;
}
