package cn.sylarel.merchants.app.purchaser.model.request;

import java.io.Serializable;

public class SubmitOrderRequest implements Serializable {
}
