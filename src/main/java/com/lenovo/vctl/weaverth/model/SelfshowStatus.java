package com.lenovo.vctl.weaverth.model;

/**
 * The current user's own entry of the self-show list: the user id and whether the user is a VIP (1) or not (0).
 */
public class SelfshowStatus {
    /**
     * Public fields, null and 0 until assigned; vip 0 reads as not a VIP.
     */
    public String userId;
    public int vip;
}
