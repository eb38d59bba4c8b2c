// Stand-in for the ChinaUMS unify pay plugin's UnifyPayRequest (com.chinaums.pppay, not served by
// any registry): the pay channel and the order data.
package com.chinaums.pppay.unify;

public class UnifyPayRequest {

    public String payChannel;
    public String payData;
}
