// Stand-in for the WeChat SDK's WXImageObject: an image (JPEG bytes, at most 10 MB).
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public byte[] imageData;

    public WXImageObject(Bitmap bitmap) {
        imageData = bitmap == null ? null : WXMediaMessage.toBytes(bitmap);
    }

    @Override
    public boolean checkArgs() {
        return imageData != null && imageData.length > 0 && imageData.length <= 10485760;
    }
}
