package com.lenovo.vctl.weaverth.model;

import java.io.Serializable;

/**
 * One entry of a page of flowers; kept in a Parcel as Serializable.
 */
public class Flower implements Serializable {
}
