/*
 * Stand-in for the xUtils database library (no registry serves it): a failed database call.
 */
package com.lidroid.xutils.exception;

public class DbException extends Exception {
    public DbException(Throwable cause) {
        super(cause);
    }
}
