/*
 * Empty class that carries only the module annotation and has no members.
 */
package cn.sylarel.merchants.app.purchaser.fragment;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class StaggeredGridLayout {
}
