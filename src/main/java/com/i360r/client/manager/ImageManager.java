/*
 * Wraps Universal Image Loader behind a single instance. The context constructor initialises the
 * shared ImageLoader and builds one DisplayImageOptions set for each kind of picture, each with
 * its own placeholder drawable and caching choice. Every display method uses the same gate: it
 * loads only when the user's image setting is on or the device is on Wi-Fi, and otherwise leaves
 * the ImageView untouched. The setting is read from preferences once and kept in imageLoadEnabled.
 * getCacheSizeMb measures the library's disk cache directory, and loadImage fetches an image
 * without a view and without the gate.
 */
package com.i360r.client.manager;

import android.content.Context;
import android.widget.ImageView;

import com.i360r.client.R;
import com.i360r.client.util.AppUtils;
import com.i360r.network.NetworkUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

public class ImageManager
{
  /**
   * Whichever getInstance overload runs first fixes the instance. The no-argument one leaves
   * context, imageLoader and all options null, and a later call with a context returns that same
   * instance unchanged.
   */
  private static volatile ImageManager instance;
  public DisplayImageOptions couponOptions;
  public Context context;
  private DisplayImageOptions defaultOptions;
  public Boolean imageLoadEnabled;
  public ImageLoader imageLoader;
  public DisplayImageOptions listItemOptions;
  private DisplayImageOptions loopOptions;
  private DisplayImageOptions marketDetailOptions;
  public DisplayImageOptions payFailOptions;
  private DisplayImageOptions productDetailOptions;
  private DisplayImageOptions productOptions;
  public DisplayImageOptions shareIconOptions;
  public DisplayImageOptions thumbnailOptions;
  public DisplayImageOptions unavailableCouponOptions;

  private ImageManager()
  {
  }

  private ImageManager(Context paramContext)
  {
    this.context = paramContext;
    // Uses the library's default configuration. ImageLoader.getInstance is process-wide, so init
    // here configures the loader that every other user of the library shares.
    ImageLoaderConfiguration localImageLoaderConfiguration = new ImageLoaderConfiguration.Builder(paramContext).build();
    this.imageLoader = ImageLoader.getInstance();
    this.imageLoader.init(localImageLoaderConfiguration);
    this.defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    this.thumbnailOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).showImageOnLoading(R.drawable.default_store_thumbnail).showImageOnFail(R.drawable.default_store_thumbnail).showImageForEmptyUri(R.drawable.default_store_thumbnail).build();
    this.shareIconOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).showImageOnLoading(R.drawable.share_dialog_icon).showImageOnFail(R.drawable.share_dialog_icon).showImageForEmptyUri(R.drawable.share_dialog_icon).build();
    this.productOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).showImageOnLoading(R.drawable.default_product_thumbnail).showImageOnFail(R.drawable.default_product_thumbnail).showImageForEmptyUri(R.drawable.default_product_thumbnail).build();
    this.productDetailOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).showImageOnLoading(R.drawable.default_market_productdetail).showImageOnFail(R.drawable.default_market_productdetail).showImageForEmptyUri(R.drawable.default_market_productdetail).build();
    this.marketDetailOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).showImageOnLoading(R.drawable.default_market_productdetail).showImageOnFail(R.drawable.default_market_productdetail).showImageForEmptyUri(R.drawable.default_market_productdetail).build();
    // Pay-fail images are not cached. They show a fallback only on failure, with no loading or
    // empty-URI placeholder.
    this.payFailOptions = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(false).showImageOnFail(R.drawable.pay_fail_icon).build();
    // Here and in the next three option sets, the later cacheInMemory(true) overrides the earlier
    // false, so loop, coupon and list-item images are kept in memory. Coupon and list-item images
    // skip the disk cache.
    this.loopOptions = new DisplayImageOptions.Builder().cacheInMemory(false).cacheInMemory(true).cacheOnDisk(true).showImageOnLoading(R.drawable.home_loop_def).showImageOnFail(R.drawable.home_loop_def).showImageForEmptyUri(R.drawable.home_loop_def).build();
    this.couponOptions = new DisplayImageOptions.Builder().cacheInMemory(false).cacheInMemory(true).cacheOnDisk(false).showImageOnLoading(R.drawable.icon_coupon).showImageOnFail(R.drawable.icon_coupon).showImageForEmptyUri(R.drawable.icon_coupon).build();
    this.unavailableCouponOptions = new DisplayImageOptions.Builder().cacheInMemory(false).cacheInMemory(true).cacheOnDisk(false).showImageOnLoading(R.drawable.icon_coupon_unavalible).showImageOnFail(R.drawable.icon_coupon_unavalible).showImageForEmptyUri(R.drawable.icon_coupon_unavalible).build();
    this.listItemOptions = new DisplayImageOptions.Builder().cacheInMemory(false).cacheInMemory(true).cacheOnDisk(false).showImageOnLoading(R.drawable.activity_listitem_default).showImageOnFail(R.drawable.activity_listitem_default).showImageForEmptyUri(R.drawable.activity_listitem_default).build();
    // imageLoadEnabled is still null at this point, so isImageLoadEnabled reads the preference
    // (default true) and stores the result.
    this.imageLoadEnabled = Boolean.valueOf(isImageLoadEnabled());
  }

  public static ImageManager getInstance()
  {
    if (instance == null)
    {
      synchronized (ImageManager.class)
      {
        if (instance == null)
          instance = new ImageManager();
      }
    }
    return instance;
  }

  public static ImageManager getInstance(Context paramContext)
  {
    if (instance == null)
    {
      synchronized (ImageManager.class)
      {
        if (instance == null)
          instance = new ImageManager(paramContext);
      }
    }
    return instance;
  }

  /**
   * Adds up file lengths recursively. A missing path counts as 0, and a plain file contributes its
   * own length.
   */
  private long getDirectorySize(File paramFile)
  {
    long l = 0L;
    if (!paramFile.exists())
      return l;
    if (paramFile.isDirectory())
    {
      File[] arrayOfFile = paramFile.listFiles();
      for (int i = 0; i < arrayOfFile.length; i++)
        l += getDirectorySize(arrayOfFile[i]);
      return l;
    }
    return paramFile.length();
  }

  public final void displayImage(String paramString, ImageView paramImageView)
  {
    // On mobile data with the setting off, nothing is loaded and the view keeps whatever it showed
    // before.
    if ((this.imageLoadEnabled.booleanValue()) || (NetworkUtils.isWifi(this.context)))
      this.imageLoader.displayImage(paramString, paramImageView, this.defaultOptions);
  }

  public final void displayLoopImage(String paramString, ImageView paramImageView)
  {
    if ((this.imageLoadEnabled.booleanValue()) || (NetworkUtils.isWifi(this.context)))
      this.imageLoader.displayImage(paramString, paramImageView, this.loopOptions);
  }

  public final void displayProductDetailImage(String paramString, ImageView paramImageView)
  {
    if ((this.imageLoadEnabled.booleanValue()) || (NetworkUtils.isWifi(this.context)))
      this.imageLoader.displayImage(paramString, paramImageView, this.productDetailOptions);
  }

  public final void displayProductImage(String paramString, ImageView paramImageView)
  {
    if ((this.imageLoadEnabled.booleanValue()) || (NetworkUtils.isWifi(this.context)))
      this.imageLoader.displayImage(paramString, paramImageView, this.productOptions);
  }

  public final void displayThumbnail(String paramString, ImageView paramImageView)
  {
    if ((this.imageLoadEnabled.booleanValue()) || (NetworkUtils.isWifi(this.context)))
      this.imageLoader.displayImage(paramString, paramImageView, this.thumbnailOptions);
  }

  public final void displayWithPlaceholder(String paramString, ImageView paramImageView, int paramInt)
  {
    if ((this.imageLoadEnabled.booleanValue()) || (NetworkUtils.isWifi(this.context)))
    {
      // A fresh options object is built on each call. The given drawable id is used as the
      // loading, failure and empty-URI image.
      DisplayImageOptions localDisplayImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).showImageOnLoading(paramInt).showImageOnFail(paramInt).showImageForEmptyUri(paramInt).build();
      this.imageLoader.displayImage(paramString, paramImageView, localDisplayImageOptions);
    }
  }

  public final float getCacheSizeMb()
  {
    // Divides bytes by 1048576 (1024 × 1024). For example, 5,242,880 bytes gives 5.0.
    return (float)getDirectorySize(this.imageLoader.getDiskCache().getDirectory()) / 1048576.0F;
  }

  public final boolean isImageLoadEnabled()
  {
    // Once set, the stored value wins, so a changed preference is not seen until imageLoadEnabled
    // is reset.
    if (this.imageLoadEnabled != null)
      return this.imageLoadEnabled.booleanValue();
    this.imageLoadEnabled = Boolean.valueOf(AppUtils.getPrefBoolean(this.context, "pref_image_setting_config", true));
    return this.imageLoadEnabled.booleanValue();
  }

  public final void loadImage(String paramString, ImageLoadingListener paramImageLoadingListener)
  {
    // Uses the default options and checks neither the setting nor Wi-Fi, so it always starts a
    // download.
    this.imageLoader.loadImage(paramString, this.defaultOptions, paramImageLoadingListener);
  }
}
