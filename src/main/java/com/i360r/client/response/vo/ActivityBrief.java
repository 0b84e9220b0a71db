/*
 * Holds one activity's summary: code, title, links and images, date range as strings, share
 * settings, share count and whether it has ended.
 */
package com.i360r.client.response.vo;

public class ActivityBrief {

    public String code;

    public String title;

    public String url;

    public String iconUrl;

    public String startDate;

    public String endDate;

    public String description;

    public String content;
    
    public String weiboImgUrl;
    
    public String weixinImgUrl;
    
    public boolean enableShare;
    
    public String sharedCount;
    
    public boolean ended;

}
