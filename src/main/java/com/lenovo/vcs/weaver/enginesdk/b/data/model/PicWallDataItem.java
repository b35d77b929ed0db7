/*
 * Empty model item that inherits update and getUri from AbstractDataItem unchanged.
 */
package com.lenovo.vcs.weaver.enginesdk.b.data.model;

public class PicWallDataItem extends AbstractDataItem {

}
