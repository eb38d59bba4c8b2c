/*
 * Empty request carrying no fields, passed wherever an IRequest is expected.
 */
package cn.sylarel.merchants.app.marketservice.model;

import cn.sylarel.lib.base.model.request.IRequest;

public class AuthRequest implements IRequest {
    public AuthRequest() {
    }
}
