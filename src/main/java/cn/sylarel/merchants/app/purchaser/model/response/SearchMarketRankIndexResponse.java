/*
 * Holds a list of SearchMarketRankIndex entries, each a name paired with an int trend value, all
 * stored as given.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import java.io.Serializable;
import java.util.List;

public class SearchMarketRankIndexResponse implements Serializable {
    /**
     * The getter returns the stored list itself, so a caller that sorts or edits it changes this
     * response.
     */
    private List<cn.sylarel.merchants.app.purchaser.model.response.SearchMarketRankIndexResponse.SearchMarketRankIndex> ranks;

    public List<cn.sylarel.merchants.app.purchaser.model.response.SearchMarketRankIndexResponse.SearchMarketRankIndex> getRanks() {
        return ranks;
    }

    public void setRanks(List<cn.sylarel.merchants.app.purchaser.model.response.SearchMarketRankIndexResponse.SearchMarketRankIndex> ranks) {
        this.ranks = ranks;
    }

    public static class SearchMarketRankIndex implements Serializable {
        private String name;
        /**
         * Trend is an int that defaults to 0. This class gives no meaning to its sign or range;
         * how its values are shown is decided by the code that reads it.
         */
        private int trend;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getTrend() {
            return trend;
        }

        public void setTrend(int trend) {
            this.trend = trend;
        }
    }
}
