/*
 * Request type with no fields, so an instance carries no parameters of its own.
 */
package cn.sylarel.merchants.app.purchaser.model.request;

import cn.sylarel.lib.base.model.request.IRequest;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class ShopRecmdRequest implements IRequest {
}
