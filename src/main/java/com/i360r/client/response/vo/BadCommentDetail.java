/*
 * One selectable bad-comment reason: id, code and description text.
 */
package com.i360r.client.response.vo;

public class BadCommentDetail {
	public int id;
	public String code;
	public String description;
}
