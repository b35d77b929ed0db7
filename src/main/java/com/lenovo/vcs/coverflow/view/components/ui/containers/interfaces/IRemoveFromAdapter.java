/*
 * Single-method contract for removing the item at a given position from an adapter.
 */
package com.lenovo.vcs.coverflow.view.components.ui.containers.interfaces;

public abstract interface IRemoveFromAdapter
{
  public abstract void removeItemFromAdapter(int position);
}
