/*
 * One store comment: id, user name, comment and consume times, content and grade.
 */
package com.i360r.client.response.vo;

public class StoreComment {

    public int id;

    public String userName;

    public String commentTime;
    
    public String consumeTime;

    public String content;

    public int grade;

}
