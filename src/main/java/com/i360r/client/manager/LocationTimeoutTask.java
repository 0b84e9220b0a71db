/*
 * Ends a lookup that is still running 30 s after startLocating. It stops the client, clears
 * locating and posts a LocationHolder with a null value. If the client has already stopped, it
 * does nothing.
 */
package com.i360r.client.manager;

import com.i360r.client.bus.ResultHolders.LocationHolder;
import com.i360r.client.bus.ResultHolders.ValueHolder;

final class LocationTimeoutTask
  implements Runnable
{
  final LocationManager manager;

  LocationTimeoutTask(LocationManager paramLocationManager)
  {
    this.manager = paramLocationManager;
  }

  @Override
  public final void run()
  {
    if (this.manager.client.isStarted())
    {
      this.manager.client.stop();
      this.manager.locating = false;
      EventManager localEventManager = EventManager.getInstance();
      ValueHolder localResultHolder = new LocationHolder();
      localResultHolder.value = null;
      localEventManager.post(localResultHolder);
    }
  }
}
