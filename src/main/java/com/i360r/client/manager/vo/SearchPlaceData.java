package com.i360r.client.manager.vo;

public class SearchPlaceData {
	
	public String placeKeyWord;
	public int cityId;
	
	public SearchPlaceData(){
		
	}
	public SearchPlaceData(int cityId, String placeKeyWord) {
		this.placeKeyWord = placeKeyWord;
		this.cityId = cityId;
	}
	
}
