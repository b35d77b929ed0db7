package com.lenovo.vcs.familycircle.tv.upgrade;

/**
 * A check that could not start: code 1 no context, 2 no options.
 */
public class UpgradeException extends Exception {

    /**
     * The message holds only the code, e.g. "upgrade error 2".
     */
    public UpgradeException(int code) {
        super("upgrade error " + code);
    }
}
