package cn.sylarel.merchants.app.safe.model.request;

import cn.sylarel.lib.base.model.request.IRequest;
import java.io.Serializable;

public class FraudCaseListRequest implements Serializable, IRequest {
    private int page_no;
    private int page_size;

    public int getPage_no() {
        return page_no;
    }

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }
}
