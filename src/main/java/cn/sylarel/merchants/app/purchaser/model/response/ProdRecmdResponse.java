/*
 * Declares a Serializable type with no fields or methods, so an instance carries no data.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import java.io.Serializable;

public class ProdRecmdResponse implements Serializable {
}
