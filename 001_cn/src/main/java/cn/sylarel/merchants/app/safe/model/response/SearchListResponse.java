package cn.sylarel.merchants.app.safe.model.response;

import java.io.Serializable;

public class SearchListResponse implements Serializable {

    public static class Detection implements Serializable {
    }
}
