/*
 * Finishes itself right after creation, so launching it only passes briefly through an empty
 * activity screen.
 */
package com.lenovo.vcs.familycircle.tv.guideline;

import android.os.Bundle;

import com.lenovo.vcs.familycircle.tv.activity.FamilyCircleBaseActivity;

public class BlankActivity extends FamilyCircleBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
