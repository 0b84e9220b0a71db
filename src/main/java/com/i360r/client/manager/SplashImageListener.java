/*
 * Completes the splash ad download. Once the image has loaded into the cache, the pending response
 * is saved as the cached ad and the pending field is cleared. Failure and cancellation do nothing,
 * so the pending response stays on the manager and the earlier cached ad is kept.
 */
package com.i360r.client.manager;

import android.graphics.Bitmap;
import android.view.View;

import com.i360r.client.response.SplashAdResponse;
import com.i360r.client.util.AppUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class SplashImageListener
  implements ImageLoadingListener
{
  final SplashAdManager manager;

  SplashImageListener(SplashAdManager paramSplashAdManager)
  {
    this.manager = paramSplashAdManager;
  }

  @Override
  public final void onLoadingCancelled(String paramString, View paramView)
  {
  }

  @Override
  public final void onLoadingComplete(String paramString, View paramView, Bitmap paramBitmap)
  {
    SplashAdManager localSplashAdManager = this.manager;
    SplashAdResponse localSplashAdResponse = this.manager.adResponse;
    // Saving here, after the image arrives, keeps a new ad out of the cache until its image has
    // been downloaded.
    AppUtils.savePrefObject(localSplashAdManager.context, "PREF_ADRESPONSE", localSplashAdResponse);
    this.manager.adResponse = null;
  }

  @Override
  public final void onLoadingFailed(String paramString, View paramView, FailReason paramFailReason)
  {
  }

  @Override
  public final void onLoadingStarted(String paramString, View paramView)
  {
  }
}
