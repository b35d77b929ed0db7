/*
 * Accepts files whose names begin with any of five database-name prefixes and logs the path of
 * every file it is asked about; the task argument is ignored.
 */
package com.lenovo.lps.reaper.sdk.task;

import com.lenovo.lps.reaper.sdk.util.Logger;

import java.io.File;
import java.io.FileFilter;

final class OtherAppFileFilter2
  implements FileFilter
{
  OtherAppFileFilter2(UpgradeDispatchTask task)
  {
  }

  @Override
  public final boolean accept(File file)
  {
    Logger.debug("UpgradeDispatchTask", "file under other app dir: " + file.getAbsolutePath());
    // These are prefix matches, so extra files such as "lenovo_reaper.db6-journal" are accepted as
    // well.
    return (file.getName().startsWith("lenovo_reaper.db13")) || (file.getName().startsWith("lenovo_game.db13")) || (file.getName().startsWith("lenovo_reaper.db3")) || (file.getName().startsWith("lenovo_reaper.db6")) || (file.getName().startsWith("lenovo_reaper.db11"));
  }
}
