/*
 * Plain request holder for an AI model image job: source, mask, face and background image URLs, a
 * main and a face prompt, a real-person flag, an output aspect ratio and short-side size, and an
 * image count. It only stores values through getters and setters, with no checks or defaults
 * beyond Java's own, so callers must fill every field the chosen operation needs before sending
 * it.
 */
package cn.sylarel.ai.model.request;

import cn.sylarel.lib.base.model.request.IRequest;

public class AiModelRequest implements IRequest {
    private String baseImageUrl;
    private String maskImageUrl;
    private String faceImageUrl;
    private String prompt;
    private String facePrompt;
    private String backgroundImageUrl;
    /**
     * Boxed Boolean, so it has three states: true, false, and null when never set; unboxing a null
     * value into a boolean throws a NullPointerException.
     */
    private Boolean realPerson;
    /**
     * Kept as text; nothing here checks or parses the ratio format.
     */
    private String aspectRatio;
    private String shortSideSize;
    /**
     * Primitive int, so an unset count reads as 0 rather than null.
     */
    private int num;

    public String getBaseImageUrl() {
        return baseImageUrl;
    }

    public void setBaseImageUrl(String baseImageUrl) {
        this.baseImageUrl = baseImageUrl;
    }

    public String getMaskImageUrl() {
        return maskImageUrl;
    }

    public void setMaskImageUrl(String maskImageUrl) {
        this.maskImageUrl = maskImageUrl;
    }

    public String getFaceImageUrl() {
        return faceImageUrl;
    }

    public void setFaceImageUrl(String faceImageUrl) {
        this.faceImageUrl = faceImageUrl;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getFacePrompt() {
        return facePrompt;
    }

    public void setFacePrompt(String facePrompt) {
        this.facePrompt = facePrompt;
    }

    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    public void setBackgroundImageUrl(String backgroundImageUrl) {
        this.backgroundImageUrl = backgroundImageUrl;
    }

    public Boolean getRealPerson() {
        return realPerson;
    }

    public void setRealPerson(Boolean realPerson) {
        this.realPerson = realPerson;
    }

    public String getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(String aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getShortSideSize() {
        return shortSideSize;
    }

    public void setShortSideSize(String shortSideSize) {
        this.shortSideSize = shortSideSize;
    }
}
