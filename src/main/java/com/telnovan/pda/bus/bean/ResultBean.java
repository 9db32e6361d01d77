/*
 * Holds a result as public fields with no accessors: the paging counts default to 0, the text
 * fields stay null until assigned, and entity and dataList hold Gson JSON trees.
 */
package com.telnovan.pda.bus.bean;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class ResultBean {
    public int minrownumber;
    public int maxrownumber;
    public int totalpages;
    public int recordcount;
    public String status;
    public String msg;
    public String errmsg;
    public String errcode;
    public JsonObject entity;
    public JsonArray dataList;
}
