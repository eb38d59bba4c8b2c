package cn.sylarel.merchants.app.main.model.response;

/**
 * The share link of a product and the picture of its QR code, for the poster.
 */
public class ProductPosterQRResponse {

    private String link;
    private String qrCodeUrl;

    public String getLink() {
        return link;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }
}
