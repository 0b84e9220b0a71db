/*
 * Holds a List of Place entries, declared with the List interface.
 */
package com.i360r.client.response;

import com.i360r.client.response.vo.Place;
import com.i360r.network.BaseResponse;

import java.util.List;

public class SearchPlaceResponse extends BaseResponse {

    public List<Place> places;
}
