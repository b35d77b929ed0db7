package com.lenovo.lps.reaper.sdk.util;

/**
 * Kind of network check a __DETECT__ event reports.
 */
public enum DetectType {
	Domain, Http
}
