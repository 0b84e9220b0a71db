/*
 * Holds app-wide settings read from manifest meta-data and shared preferences: the server base
 * URL, the debug flag and the distribution channel code. Creating the single instance through
 * getInstance pushes the base URL into ServerUrls.BASE_URL. setBaseUrl both saves a new URL and
 * applies it. The debug flag and the channel code are kept in static fields after their first
 * successful read, so later changes to their sources are not picked up in the same process.
 */
package com.i360r.client.manager;

import android.content.Context;
import android.content.pm.PackageManager;

import com.i360r.client.bus.ServerUrls;
import com.i360r.client.util.AppUtils;
import com.i360r.client.util.VersionUtils;

import org.apache.commons.lang.StringUtils;

public class AppConfig
{
  private static String channelCode;
  private static AppConfig instance;
  private static Boolean debugMode;
  public static boolean useLocalUrl = false;

  private AppConfig(Context paramContext)
  {
    // In a release build getBaseUrl returns ServerUrls.BASE_URL itself, so this assignment only
    // changes the URL in debug builds.
    ServerUrls.BASE_URL = getBaseUrl(paramContext);
  }

  public static AppConfig getInstance(Context paramContext)
  {
    if (instance == null)
    {
      synchronized (AppConfig.class)
      {
        if (instance == null)
          instance = new AppConfig(paramContext);
      }
    }
    return instance;
  }

  public static void setBaseUrl(Context paramContext, String paramString)
  {
    AppUtils.savePref(paramContext, "PREF_GLOBALSETTING_BASSEURL", paramString);
    ServerUrls.BASE_URL = paramString;
  }

  /**
   * Debug builds use the override saved by setBaseUrl, or ServerUrls.DEFAULT_BASE_URL when none is
   * stored. Release builds ignore the stored value.
   */
  public static String getBaseUrl(Context paramContext)
  {
    if (isDebug(paramContext))
    {
      String str = AppUtils.getPref(paramContext, "PREF_GLOBALSETTING_BASSEURL");
      if (str == null)
        str = ServerUrls.DEFAULT_BASE_URL;
      return str;
    }
    return ServerUrls.BASE_URL;
  }

  public static String getMetaData(Context paramContext, String paramString)
  {
    String value = null;
    try
    {
      // Without GET_META_DATA metaData is not filled. The value is read as an int, so a missing
      // key yields "0".
      int i = paramContext.getPackageManager().getApplicationInfo(paramContext.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt(paramString);
      value = "" + i;
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
      localNameNotFoundException.printStackTrace();
    }
    // Stays null when the package lookup throws NameNotFoundException.
    return value;
  }

  public static boolean isDebug(Context paramContext)
  {
    if (debugMode == null)
    {
      try
      {
        // Read only once, and an absent key counts as false.
        debugMode = Boolean.valueOf(paramContext.getPackageManager().getApplicationInfo(paramContext.getPackageName(), PackageManager.GET_META_DATA).metaData.getBoolean("METADATA_ISDEBUG", false));
      }
      catch (PackageManager.NameNotFoundException localNameNotFoundException)
      {
        localNameNotFoundException.printStackTrace();
      }
    }
    return debugMode.booleanValue();
  }

  public static String getChannelCode(Context paramContext)
  {
    String localObject = null;
    // the channel code is the last "_"-separated part of the channel name
    if (StringUtils.isEmpty(channelCode))
    {
      String str1 = AppUtils.getPref(paramContext, "PREF_CHANNEL_CODE");
      if (StringUtils.isEmpty(str1))
      {
        str1 = VersionUtils.getMetaData(paramContext, "UMENG_CHANNEL");
        AppUtils.savePref(paramContext, "PREF_CHANNEL_CODE", str1);
      }
      // For example "store_1023" gives "1023". A name with no underscore leaves channelCode unset.
      String[] arrayOfString = str1.split("_");
      if (arrayOfString.length > 1)
        channelCode = arrayOfString[(-1 + arrayOfString.length)];
    }
    // only a numeric code is returned
    try
    {
      // A null channelCode also ends up in the catch, because Integer.parseInt(null) throws
      // NumberFormatException. A cached non-numeric code such as "abc" makes every call return
      // null.
      Integer.parseInt(channelCode);
      localObject = channelCode;
    }
    catch (NumberFormatException localNumberFormatException)
    {
      return localObject;
    }
    return localObject;
  }
}
