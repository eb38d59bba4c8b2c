package cn.sylarel.merchants.app.purchaser.model.response;

import cn.sylarel.lib.base.model.response.Page;

import java.io.Serializable;
import java.util.List;

/** One page of the followed shops' dynamics, with the tip shown above it and the request id. */
public class FocusResponseData<T> implements Serializable {
    private List<T> list;
    private Page page;
    private String remark;
    private String responseId;
    private String shopId;

    public List<T> getList() {
        return list;
    }

    public Page getPage() {
        return page;
    }

    public String getRemark() {
        return remark;
    }

    public String getResponseId() {
        return responseId;
    }

    public String getShopId() {
        return shopId;
    }
}
