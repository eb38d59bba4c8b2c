package cn.sylarel.merchants.app.store.model.response;

import java.util.List;

/**
 * One page of live streams; responseId asks for the next page.
 */
public class LiveListData<T> {

    private String responseId;
    private List<T> liveList;

    public String getResponseId() {
        return responseId;
    }

    public List<T> getLiveList() {
        return liveList;
    }
}
