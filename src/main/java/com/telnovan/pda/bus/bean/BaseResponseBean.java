/*
 * Response wrapper whose only content is the rs result.
 */
package com.telnovan.pda.bus.bean;

public class BaseResponseBean {
    public ResultBean rs;
}
