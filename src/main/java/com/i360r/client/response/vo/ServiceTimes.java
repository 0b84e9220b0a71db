/*
 * One store service period, given as from and to time strings.
 */
package com.i360r.client.response.vo;

public class ServiceTimes {

    public String fromTime;

    public String toTime;

}
