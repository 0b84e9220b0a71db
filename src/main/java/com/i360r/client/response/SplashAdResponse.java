/*
 * Holds an image URL plus long startTime and endTime values.
 */
package com.i360r.client.response;

import com.i360r.network.BaseResponse;

public class SplashAdResponse extends BaseResponse {

    public String imageUrl;

    public long startTime;
    public long endTime;

}
