/*
 * FileInputStream whose available() reports the remaining count given at construction, cast to
 * int; that count is fixed and does not drop as bytes are read.
 */
package com.zalrerex.sdk.offline.command;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
class RangeFileInputStream extends FileInputStream {
    final long remaining;

    RangeFileInputStream(File file, long remaining) throws FileNotFoundException {
        super(file);
        this.remaining = remaining;
    }

    @Override
    public int available() throws IOException {
        return (int) remaining;
    }
}
