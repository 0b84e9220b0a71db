// Stand-in for the Weibo SDK's TextObject: the text of a Weibo share.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;

    public boolean checkArgs() {
        return text != null && text.length() > 0 && text.length() <= 1024;
    }
}
