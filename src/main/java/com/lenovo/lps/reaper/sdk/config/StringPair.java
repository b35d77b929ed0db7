/*
 * Holds two strings that are set together; set turns null into an empty string, and both getters
 * return null until set first runs.
 */
package com.lenovo.lps.reaper.sdk.config;

final class StringPair
{
  private String first;
  private String second;

  public final String getFirst()
  {
    return this.first;
  }

  public final void set(String first, String second) {
    this.first = (first != null ? first : "");
    this.second = (second != null ? second : "");
  }

  public final String getSecond() {
    return this.second;
  }
}
