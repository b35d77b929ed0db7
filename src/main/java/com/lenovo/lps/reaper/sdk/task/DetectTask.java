/*
 * Builds a network-diagnostic event for one host and supplies it through the overridden getEvent.
 * For the Domain type it pings and DNS-resolves the host and a fixed reference host; for any other
 * type it runs an HTTP check on both. The factory sets type and host before the task runs. When
 * there is no network, getEvent returns null. When the tracker does not permit reporting, each
 * measured value becomes the marker TRAFFIC_NOT_PERMITTED, so the event still carries the same
 * param slots.
 */
package com.lenovo.lps.reaper.sdk.task;

import com.lenovo.lps.reaper.sdk.AnalyticsTracker;
import com.lenovo.lps.reaper.sdk.api.ParamMap;
import com.lenovo.lps.reaper.sdk.app.NetworkState;
import com.lenovo.lps.reaper.sdk.config.SdkConfig;
import com.lenovo.lps.reaper.sdk.config2.ServerConfigStorage;
import com.lenovo.lps.reaper.sdk.db.Event;
import com.lenovo.lps.reaper.sdk.util.EventLevel;
import com.lenovo.lps.reaper.sdk.util.DataUtil;
import com.lenovo.lps.reaper.sdk.util.DetectType;

public final class DetectTask extends EventSaveTask
{
  private DetectType type;
  private String host;

  @Override
  protected final Event getEvent()
  {
    Event event;
    if (!NetworkState.isNetworkAvailable())
    {
      event = null;
    }
    else if (this.type.equals(DetectType.Domain))
    {
      String target = this.host;
      SdkConfig config = SdkConfig.getInstance();
      String packageName = config.getContext().getPackageName();
      String token = config.getApplicationToken();
      String action = DetectType.Domain.toString();
      String dnsInfo = DataUtil.execCommandMatching("getprop", "dns");
      String pairFirst = config.getPairFirst();
      String pairSecond = config.getPairSecond();
      EventLevel level = ServerConfigStorage.getInstance().getEventLevel("__DETECT__", DetectType.Domain.toString());
      ParamMap params = new ParamMap();
      // A null or empty host leaves params empty, but the event is still built and returned.
      if ((target != null) && (target.length() > 0))
      {
        String hostPing = "TRAFFIC_NOT_PERMITTED";
        String referencePing = "TRAFFIC_NOT_PERMITTED";
        String hostLookup = "TRAFFIC_NOT_PERMITTED";
        String referenceLookup = "TRAFFIC_NOT_PERMITTED";
        if (AnalyticsTracker.getInstance().isPermitReportData())
        {
          // A host rejected by isPingTarget gets an empty ping result and is never put into the
          // shell command, while the reference host is always pinged with three packets.
          hostPing = isPingTarget(target) ? DataUtil.execCommand(String.format("ping -c 3 %s", new Object[] { target })) : "";
          referencePing = DataUtil.execCommand(String.format("ping -c 3 %s", new Object[] { "www.baidu.com" }));
          hostLookup = DataUtil.dnsLookup(target);
          referenceLookup = DataUtil.dnsLookup("www.baidu.com");
        }
        // Slots 1 and 3 hold the target host and slots 2 and 4 the reference host, so each result
        // stays paired with the host it was measured on.
        params.put(1, target, hostPing);
        params.put(2, "www.baidu.com", referencePing);
        params.put(3, target, hostLookup);
        params.put(4, "www.baidu.com", referenceLookup);
      }
      event = new Event(packageName, token, "__DETECT__", action, dnsInfo, 1.0D, pairFirst, pairSecond, level, params);
    }
    else
    {
      String target = this.host;
      SdkConfig config = SdkConfig.getInstance();
      String packageName = config.getContext().getPackageName();
      String token = config.getApplicationToken();
      String action = DetectType.Http.toString();
      String pairFirst = config.getPairFirst();
      String pairSecond = config.getPairSecond();
      EventLevel level = ServerConfigStorage.getInstance().getEventLevel("__DETECT__", DetectType.Http.toString());
      ParamMap params = new ParamMap();
      if ((target != null) && (target.length() > 0))
      {
        String hostResult = "TRAFFIC_NOT_PERMITTED";
        String referenceResult = "TRAFFIC_NOT_PERMITTED";
        if (AnalyticsTracker.getInstance().isPermitReportData())
        {
          // String.valueOf turns whatever httpDetect returns into text, so both slots hold strings
          // just as the domain branch does.
          hostResult = String.valueOf(DataUtil.httpDetect(target));
          referenceResult = String.valueOf(DataUtil.httpDetect("www.baidu.com"));
        }
        params.put(1, target, hostResult);
        params.put(2, "www.baidu.com", referenceResult);
      }
      // The HTTP event passes an empty string where the domain event passes dnsInfo.
      event = new Event(packageName, token, "__DETECT__", action, "", 1.0D, pairFirst, pairSecond, level, params);
    }
    return event;
  }

  private static boolean isPingTarget(String host)
  {
    if (host.startsWith("-"))
      return false;
    for (int i = 0; i < host.length(); i++)
    {
      char c = host.charAt(i);
      if (!(Character.isLetterOrDigit(c) || c == '.' || c == '-' || c == ':' || c == '_' || c == '%'))
        return false;
    }
    return true;
  }

  public final void setType(DetectType type)
  {
    this.type = type;
  }

  public final void setHost(String host)
  {
    this.host = host;
  }
}
