/*
 * Single shared entry point for device location. create connects a location client to a listener,
 * and startLocating runs one lookup at a time. The locating flag is cleared by LocationCallback or
 * by LocationTimeoutTask.
 */
package com.i360r.client.manager;

import android.content.Context;
import android.os.Handler;

import com.baidu.location.LocationClient;
import com.i360r.client.response.LocationResponse;
import com.i360r.client.util.AppUtils;

public class LocationManager
{
  private static LocationManager instance;
  /**
   * client and context are set by create, which must run before startLocating or
   * getCachedLocation.
   */
  public LocationClient client;
  public Context context;
  public boolean locating;

  public LocationResponse lastResponse;
  public boolean cacheLocation = false;

  private Handler timeoutHandler;

  private LocationManager()
  {
  }

  public static LocationManager getInstance()
  {
    if (instance == null)
    {
      synchronized (LocationManager.class)
      {
        if (instance == null)
          instance = new LocationManager();
      }
    }
    return instance;
  }

  public final void create(Context paramContext)
  {
    this.context = paramContext.getApplicationContext();
    this.client = new LocationClient(this.context);
    this.client.registerLocationListener(new LocationManagerListener(this));
  }

  public final LocationResponse getCachedLocation()
  {
    // Only reads the saved response; this class never writes that key.
    return (LocationResponse)AppUtils.getPrefObject(this.context, "pref_location_response", LocationResponse.class);
  }

  public final void startLocating()
  {
    // Calls made while a lookup is pending are ignored.
    if (!this.locating)
    {
      this.locating = true;
      this.client.start();
      if (this.timeoutHandler != null)
        this.timeoutHandler.removeCallbacksAndMessages(null);
      this.timeoutHandler = new Handler();
      this.timeoutHandler.postDelayed(new LocationTimeoutTask(this), 30000L);
    }
  }
}
