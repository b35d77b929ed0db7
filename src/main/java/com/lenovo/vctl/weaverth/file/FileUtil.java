/*
 * Declares an empty utility class in the file package, with no members.
 */
package com.lenovo.vctl.weaverth.file;

public class FileUtil {
}
