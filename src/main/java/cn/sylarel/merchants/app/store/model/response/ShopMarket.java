/*
 * Gson-mapped shop market entry with an id, a kind, a market id and a name. All four are strings
 * bound by SerializedName and exposed through getters and setters.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class ShopMarket implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("kind")
    private String kind;
    @SerializedName("marketId")
    private String marketId;
    @SerializedName("name")
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getMarketId() {
        return marketId;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
