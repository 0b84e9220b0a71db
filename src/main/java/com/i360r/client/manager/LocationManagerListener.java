/*
 * Location callback that turns one fix into either a business-area lookup or a null location
 * event.
 */
package com.i360r.client.manager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.i360r.client.bus.ResultHolders.LocationHolder;
import com.i360r.client.bus.ResultHolders.ValueHolder;

/**
 * Handles one fix per start: the client is stopped on the first callback, so LocationTimeoutTask
 * then finds it stopped and posts nothing.
 */
public final class LocationManagerListener
  implements BDLocationListener
{
  final LocationManager manager;

  public LocationManagerListener(LocationManager paramLocationManager)
  {
    this.manager = paramLocationManager;
  }

  @Override
  public final void onReceiveLocation(BDLocation paramBDLocation)
  {
    this.manager.client.stop();
    // a position of 0,0 means no usable fix was obtained
    if (paramBDLocation.getLatitude() / 1000000.0D == 0.0D)
      if (paramBDLocation.getLongitude() / 1000000.0D == 0.0D)
      {
        // With no fix, a LocationHolder with a null value is posted and the locating flag is
        // cleared. On the lookup path this method leaves the flag set.
        EventManager localEventManager = EventManager.getInstance();
        ValueHolder localResultHolder = new LocationHolder();
        localResultHolder.value = null;
        localEventManager.post(localResultHolder);
        this.manager.locating = false;
        return;
      }
    // Longitude goes first here. LocationCallback keeps the fix so it can copy its coordinates
    // into the response.
    ApiManager.getInstance().locateBusinessArea(paramBDLocation.getLongitude(), paramBDLocation.getLatitude(), new LocationCallback(this.manager, paramBDLocation));
  }
}
