package com.zalrerex.media.build;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public final class BuildConfig {
  public static final boolean debug = false;
  public static final String libraryPackage = "com.zalrerex.media.widget";
  public static final String buildType = "release";
}
