/*
 * Receives the splash ad response. When a new image should be fetched, it keeps the response as
 * pending on the manager and preloads its image through ImageManager. Errors are ignored.
 */
package com.i360r.client.manager;

import com.i360r.client.response.SplashAdResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class SplashAdCallback
  implements ResponseCallback
{
  final SplashAdManager manager;

  SplashAdCallback(SplashAdManager paramSplashAdManager)
  {
    this.manager = paramSplashAdManager;
  }

  @Override
  public final void onError(BaseException paramBaseException)
  {
  }

  @Override
  public final void onSuccess(BaseResponse paramBaseResponse)
  {
    SplashAdResponse localSplashAdResponse = (SplashAdResponse)paramBaseResponse;
    // Runs when no ad is cached, or when the new ad has an image URL and the cached ad's image is
    // not on disk. A cached ad whose file exists blocks any replacement.
    if ((this.manager.getCachedAd() == null) || ((localSplashAdResponse.imageUrl != null) && (!this.manager.isAdCached())))
    {
      this.manager.adResponse = localSplashAdResponse;
      SplashAdManager localSplashAdManager = this.manager;
      String str = localSplashAdResponse.imageUrl;
      ImageManager.getInstance(localSplashAdManager.context).loadImage(str, new SplashImageListener(localSplashAdManager));
      // Clears the stored last-show time.
      this.manager.setLastShowTime(null);
    }
  }
}
