/*
 * One points record: source and type, creation time, and points gained or used.
 */
package com.i360r.client.response.vo;

public class Credit {

    public int id;

    public int sourceId;

    public int typeId;

    public String typeName;

    public String createTimeStr;

    public int gainedPoints;

    public int usedPoints;
}
