/*
 * Handles the server's reply to a location lookup for a given device fix. On success or failure it
 * posts a LocationHolder on the event bus and clears the manager's locating flag, so startLocating
 * can run again.
 */
package com.i360r.client.manager;

import com.baidu.location.BDLocation;
import com.i360r.client.bus.ResultHolders.LocationHolder;
import com.i360r.client.bus.ResultHolders.ValueHolder;
import com.i360r.client.response.LocationResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class LocationCallback
  implements ResponseCallback
{
  final LocationManager manager;
  final BDLocation location;

  LocationCallback(LocationManager paramLocationManager, BDLocation paramBDLocation)
  {
    this.manager = paramLocationManager;
    this.location = paramBDLocation;
  }

  @Override
  public final void onError(BaseException paramBaseException)
  {
    // Failure is reported to subscribers as a null value.
    ApiManager.showError(this.manager.context, paramBaseException);
    EventManager localEventManager = EventManager.getInstance();
    ValueHolder localResultHolder = new LocationHolder();
    localResultHolder.value = null;
    localEventManager.post(localResultHolder);
    this.manager.locating = false;
  }

  @Override
  public final void onSuccess(BaseResponse paramBaseResponse)
  {
    LocationResponse localLocationResponse = (LocationResponse)paramBaseResponse;
    if (this.manager.cacheLocation)
      this.manager.lastResponse = localLocationResponse;
    // The server response takes the device's own coordinates. lastResponse refers to this same
    // object, so it gets them too.
    localLocationResponse.latitude = this.location.getLatitude();
    localLocationResponse.longitude = this.location.getLongitude();
    EventManager localEventManager = EventManager.getInstance();
    ValueHolder localResultHolder = new LocationHolder();
    localResultHolder.value = localLocationResponse;
    localEventManager.post(localResultHolder);
    this.manager.locating = false;
  }
}
