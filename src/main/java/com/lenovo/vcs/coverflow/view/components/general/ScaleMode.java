/*
 * Four named constants; the shown code declares them but never reads them.
 */
package com.lenovo.vcs.coverflow.view.components.general;

public enum ScaleMode {
	SCALE_CIRCLE, SCALE_CIRCLE_ENLARGE, SCALE_ONLYCENTER, SCALE_NOZOOM;
}
