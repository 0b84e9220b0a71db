/*
 * Runs after the user confirms. It empties the image loader's disk and memory caches, writes the
 * new cache size into the parent's text view and shows a success message.
 */
package com.i360r.client;

import android.content.DialogInterface;

import com.i360r.client.manager.ImageManager;

final class ClearCacheConfirmListener implements DialogInterface.OnClickListener {
    
    final ClearCacheClickListener parent;
    
    ClearCacheConfirmListener(ClearCacheClickListener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ImageManager manager = ImageManager.getInstance();
        manager.imageLoader.clearDiskCache();
        manager.imageLoader.clearMemoryCache();
        
        // The size is formatted with two decimals; for example, 0.5 becomes "0.50MB".
        parent.textView.setText(String.format("%.2fMB",
                                              Float.valueOf(ImageManager.getInstance().getCacheSizeMb())));
        parent.activity.showText("清除缓存成功！");
    }

}
