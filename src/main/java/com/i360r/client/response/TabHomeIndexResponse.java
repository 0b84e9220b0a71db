/*
 * Home tab data holder: business area name and id, delay tips, focus pictures, categories, and
 * Store lists for recommended and best-selling stores.
 */
package com.i360r.client.response;

import com.i360r.client.response.vo.FocusPicture;
import com.i360r.client.response.vo.Store;
import com.i360r.client.response.vo.TabHomeCategory;
import com.i360r.network.BaseResponse;

import java.util.ArrayList;

public class TabHomeIndexResponse extends BaseResponse {
    public String businessAreaName;
    /**
     * businessAreaId is a String here but an int in LocationResponse.
     */
    public String businessAreaId;
    public String deliverDelayTips;
    public ArrayList<FocusPicture> focusPictures;
    public ArrayList<TabHomeCategory> categories;
    public ArrayList<Store> recommendStores;
    public ArrayList<Store> goodsaleStores;

}
