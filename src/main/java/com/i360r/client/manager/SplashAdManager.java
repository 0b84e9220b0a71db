/*
 * Manages the launch-screen ad. requestSplashAd asks the server for an ad sized to the screen.
 * SplashAdCallback and SplashImageListener then download its image and only afterwards save the
 * response under PREF_ADRESPONSE, while adResponse holds the response between those two steps.
 * getCachedAd and isAdCached tell whether a saved ad and its image file are available. The
 * last-show time is kept in preferences as a decimal string.
 */
package com.i360r.client.manager;

import android.content.Context;
import android.util.DisplayMetrics;

import com.i360r.client.response.SplashAdResponse;
import com.i360r.client.util.AppUtils;
import com.i360r.network.GetRequest;
import com.i360r.network.RequestParams;

import java.io.File;

import org.apache.commons.lang.StringUtils;

public class SplashAdManager
{
  /**
   * If the no-argument getInstance runs first, context stays null for the life of the instance.
   */
  private static SplashAdManager instance;
  SplashAdResponse adResponse;
  Context context;

  private SplashAdManager()
  {
  }

  private SplashAdManager(Context paramContext)
  {
    this.context = paramContext;
  }

  public static SplashAdManager getInstance()
  {
    if (instance == null)
    {
      synchronized (SplashAdManager.class)
      {
        if (instance == null)
          instance = new SplashAdManager();
      }
    }
    return instance;
  }

  public static SplashAdManager getInstance(Context paramContext)
  {
    if (instance == null)
    {
      synchronized (SplashAdManager.class)
      {
        if (instance == null)
          instance = new SplashAdManager(paramContext);
      }
    }
    return instance;
  }

  public final SplashAdResponse getCachedAd()
  {
    return (SplashAdResponse)AppUtils.getPrefObject(this.context, "PREF_ADRESPONSE", SplashAdResponse.class);
  }

  public final boolean isAdCached()
  {
    boolean bool = false;
    SplashAdResponse localSplashAdResponse = getCachedAd();
    if ((localSplashAdResponse != null) && (localSplashAdResponse.imageUrl != null))
    {
      // Looks up the file for the saved ad's URL in the ImageLoader disk cache. This relies on
      // ImageManager having been created with a context.
      File localFile = ImageManager.getInstance(this.context).imageLoader.getDiskCache().get(localSplashAdResponse.imageUrl);
      if ((localFile != null) && (localFile.exists()))
        bool = true;
    }
    return bool;
  }

  public final void requestSplashAd()
  {
    DisplayMetrics localDisplayMetrics = this.context.getResources().getDisplayMetrics();
    // Pixel width and height of the display, sent as screenWidth and screenHeight.
    int[] arrayOfInt = new int[2];
    arrayOfInt[0] = localDisplayMetrics.widthPixels;
    arrayOfInt[1] = localDisplayMetrics.heightPixels;
    ApiManager localApiManager = ApiManager.getInstance(this.context);
    int i = arrayOfInt[0];
    int j = arrayOfInt[1];
    SplashAdCallback localSplashAdCallback = new SplashAdCallback(this);
    RequestParams localRequestParams = ApiManager.createAuthParams();
    localRequestParams.put("screenWidth", i);
    localRequestParams.put("screenHeight", j);
    GetRequest localGetRequest = new GetRequest<>(localApiManager.context, ApiManager.buildUrl("services/rs/app/startup/page"), localRequestParams, SplashAdResponse.class);
    localGetRequest.setCallback(localSplashAdCallback);
    localApiManager.executeRequest(localGetRequest);
  }

  public final Long getLastShowTime()
  {
    String str = AppUtils.getPref(this.context, "PREF_SHOW_ADSPLASH_LASTTIME");
    // An absent or empty preference gives null; otherwise the string is parsed as a long.
    if (StringUtils.isNotEmpty(str))
      return Long.valueOf(Long.parseLong(str));
    return null;
  }

  public final void setLastShowTime(Long paramLong)
  {
    if (paramLong == null)
    {
      // Saving null clears the stored time.
      AppUtils.savePref(this.context, "PREF_SHOW_ADSPLASH_LASTTIME", null);
      return;
    }
    AppUtils.savePref(this.context, "PREF_SHOW_ADSPLASH_LASTTIME", String.valueOf(paramLong));
  }
}
