/*
 * A province with id, name and the list of its cities.
 */
package com.i360r.client.response.vo;

import java.util.List;

public class Province {

    public int provinceId;

    public String provinceName;

    public List<City> citys;

}
