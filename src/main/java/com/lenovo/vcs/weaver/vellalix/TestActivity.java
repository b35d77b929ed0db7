/*
 * An empty Android activity that adds nothing to the base Activity.
 */
package com.lenovo.vcs.weaver.vellalix;

import android.app.Activity;

public class TestActivity extends Activity {
}
