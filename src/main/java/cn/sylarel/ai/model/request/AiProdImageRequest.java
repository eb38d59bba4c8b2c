package cn.sylarel.ai.model.request;

import cn.sylarel.lib.base.model.request.IRequest;

/**
 * Request holder for product image generation: the source image, a reference image URL with its
 * prompt and prompt weight, an output count and a first image URL. It holds values only and does
 * no validation.
 */
public class AiProdImageRequest implements IRequest {
    private String image;
    private String refImageUrl;
    private String refPrompt;
    /**
     * The weight is stored as a String, so any numeric meaning is left to whoever reads it;
     * nothing here parses or range-checks it.
     */
    private String refPromptWeight;
    /**
     * Also a String, unlike the int count in AiModelRequest, so the two request types cannot share
     * a count value without converting it.
     */
    private String num;
    private String firstImageUrl;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getRefImageUrl() {
        return refImageUrl;
    }

    public void setRefImageUrl(String refImageUrl) {
        this.refImageUrl = refImageUrl;
    }

    public String getRefPrompt() {
        return refPrompt;
    }

    public void setRefPrompt(String refPrompt) {
        this.refPrompt = refPrompt;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getRefPromptWeight() {
        return refPromptWeight;
    }

    public void setRefPromptWeight(String refPromptWeight) {
        this.refPromptWeight = refPromptWeight;
    }

    public String getFirstImageUrl() {
        return firstImageUrl;
    }

    public void setFirstImageUrl(String firstImageUrl) {
        this.firstImageUrl = firstImageUrl;
    }
}
