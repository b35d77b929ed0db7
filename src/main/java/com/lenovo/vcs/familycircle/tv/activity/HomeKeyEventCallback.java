/*
 * No-argument callback that the base activity hands to HomeWatcherReceiver for home-key
 * broadcasts.
 */
package com.lenovo.vcs.familycircle.tv.activity;

public interface HomeKeyEventCallback
{
    public void callback();
}
