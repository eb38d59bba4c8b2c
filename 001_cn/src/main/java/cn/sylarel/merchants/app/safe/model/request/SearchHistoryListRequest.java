package cn.sylarel.merchants.app.safe.model.request;

import cn.sylarel.lib.base.model.request.IRequest;
import java.io.Serializable;

public class SearchHistoryListRequest implements Serializable, IRequest {
}
