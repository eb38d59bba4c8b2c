package cn.sylarel.ai.model.result;

import java.io.Serializable;

/**
 * The mask made from a doodle (mtop.ai.aigc.submit.scribbleSegmentation): its url.
 */
public class DoodleImageResult implements Serializable {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
