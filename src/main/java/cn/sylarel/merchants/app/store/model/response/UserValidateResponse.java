/*
 * Serializable type with no fields or methods, so Gson fills nothing into it.
 */
package cn.sylarel.merchants.app.store.model.response;

import java.io.Serializable;

public class UserValidateResponse implements Serializable {

}
