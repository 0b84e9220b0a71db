// Stand-in for the Weibo SDK's ImageObject: the image of a Weibo share (JPEG bytes, at most 2 MB).
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ImageObject {
    public byte[] imageData;

    public void setImageObject(Bitmap bitmap) {
        imageData = toBytes(bitmap);
    }

    public boolean checkArgs() {
        return imageData != null && imageData.length > 0 && imageData.length <= 2097152;
    }

    static byte[] toBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }
}
