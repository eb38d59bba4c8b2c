package cn.sylarel.merchants.app.safe.model.response;

import java.io.Serializable;
import java.util.List;

public class YiqichaHotWordsResponse implements Serializable {
    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
