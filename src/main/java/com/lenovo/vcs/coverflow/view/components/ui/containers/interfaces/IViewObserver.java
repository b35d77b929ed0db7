/*
 * Callback told which view left its parent and the position it held there.
 */
package com.lenovo.vcs.coverflow.view.components.ui.containers.interfaces;

import android.view.View;

public abstract interface IViewObserver
{
  public abstract void onViewRemovedFromParent(View view, int position);
}
