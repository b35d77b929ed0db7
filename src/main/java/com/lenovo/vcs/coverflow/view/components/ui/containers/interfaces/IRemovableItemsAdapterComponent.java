/*
 * Callback given the position, the view and the item of a removal, returning a boolean result.
 */
package com.lenovo.vcs.coverflow.view.components.ui.containers.interfaces;

import android.view.View;

public abstract interface IRemovableItemsAdapterComponent
{
  public abstract boolean onItemRemove(int position, View view, Object item);
}
