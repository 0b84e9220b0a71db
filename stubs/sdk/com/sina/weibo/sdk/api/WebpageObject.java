// Stand-in for the Weibo SDK's WebpageObject: a web page link in a Weibo share (thumbnail JPEG at most 32 KB).
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject {
    public String identify, title, description, actionUrl, defaultText;
    public byte[] thumbData;

    public void setThumbImage(Bitmap bitmap) {
        thumbData = ImageObject.toBytes(bitmap);
    }

    public boolean checkArgs() {
        return actionUrl != null && actionUrl.length() > 0 && actionUrl.length() <= 512
                && identify != null && identify.length() > 0 && identify.length() <= 512
                && thumbData != null && thumbData.length <= 32768
                && (title == null || title.length() <= 512) && (description == null || description.length() <= 1024);
    }
}
