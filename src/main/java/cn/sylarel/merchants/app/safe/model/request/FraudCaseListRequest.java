/*
 * Paging parameters for a list request: page_no and page_size, both ints that stay 0 until set.
 * The setters store values as given, with no range checks.
 */
package cn.sylarel.merchants.app.safe.model.request;

import cn.sylarel.lib.base.model.request.IRequest;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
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
