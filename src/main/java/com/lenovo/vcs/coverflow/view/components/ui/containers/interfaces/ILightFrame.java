/*
 * Four operations an implementer supplies: show or hide a light, recycle itself, and return an
 * extra string.
 */
package com.lenovo.vcs.coverflow.view.components.ui.containers.interfaces;

public abstract interface ILightFrame
{
  public abstract String getExtraString();

  public abstract void hiddenLight();

  public abstract void recycle();

  public abstract void showLight();
}
