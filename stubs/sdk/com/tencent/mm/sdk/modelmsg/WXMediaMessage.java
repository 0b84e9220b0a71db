// Stand-in for the WeChat SDK's WXMediaMessage: title, description, thumbnail (JPEG, at most 32 KB) and one media object.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WXMediaMessage {
    public interface IMediaObject {
        boolean checkArgs();
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    /**
     * A null bitmap throws here, unlike the WeChat SDK, which catches and logs the failure.
     */
    public final void setThumbImage(Bitmap bitmap) {
        thumbData = toBytes(bitmap);
    }

    boolean checkArgs() {
        return mediaObject != null && mediaObject.checkArgs() && (thumbData == null || thumbData.length <= 32768)
                && (title == null || title.length() <= 512) && (description == null || description.length() <= 1024);
    }

    static byte[] toBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }
}
