/*
 * Carries a trend chart payload: week and month period strings, rates and Integer trend values,
 * plus chart points as xList labels and yList values. Jackson binds each field to its key and
 * skips unknown keys.
 */
package cn.sylarel.merchants.app.main.model.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
@JsonIgnoreProperties(ignoreUnknown = true)
public class DataTrendResponse implements Serializable {

    @JsonProperty("duringMonth")
    public String duringMonth ;
    @JsonProperty("duringWeek")
    public String duringWeek ;
    @JsonProperty("monthRate")
    public String monthRate ;
    @JsonProperty("monthTrend")
    public Integer monthTrend ;
    @JsonProperty("weekRate")
    public String weekRate ;
    @JsonProperty("weekTrend")
    public Integer weekTrend ;

    /**
     * Nothing here makes the two lists the same length, so code that pairs them by index must
     * check both sizes.
     */
    @JsonProperty("xList")
    public List<String> xList;
    @JsonProperty("yList")
    public List<Double> yList;


}
