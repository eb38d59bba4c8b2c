package cn.sylarel.merchants.app.main.model.response;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's quick replies, pinned first.
 */
public class QuickReplyListResponse<T> {

    private List<T> list = new ArrayList<>();

    public List<T> getList() {
        return list;
    }
}
