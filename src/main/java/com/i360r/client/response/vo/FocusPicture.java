/*
 * A focus picture whose typeCode is one of the STORE, LINK or ACTIVITY constants, next to the
 * matching link, activity code or store.
 */
package com.i360r.client.response.vo;

public class FocusPicture {

    public final static String TYPE_CODE_STORE = "STORE";

    public final static String TYPE_CODE_LINK = "LINK";

    public final static String TYPE_CODE_ACTIVITY = "ACTIVITY";

    public String typeCode;

    public String path;

    public String link;

    public String activityCode;

    public StoreBrief storeBrief;

}
