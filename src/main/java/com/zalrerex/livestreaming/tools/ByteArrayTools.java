/*
 * Writes an int big-endian into a byte array at an offset, as four bytes or as its low two bytes.
 */
package com.zalrerex.livestreaming.tools;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class ByteArrayTools {

	public static void intToByteArrayFull(byte[] target, int beginIndex, int value) {
		target[beginIndex    ] = (byte)(value >>> 24);
		target[beginIndex + 1] = (byte)(value >> 16);
		target[beginIndex + 2] = (byte)(value >> 8);
		target[beginIndex + 3] = (byte)(value);
	}

	/**
	 * Bits above the low 16 are dropped: 0x12345 writes 0x23 then 0x45.
	 */
	public static void intToByteArrayTwoByte(byte[] target, int beginIndex, int value) {
		target[beginIndex    ] = (byte)(value >> 8);
		target[beginIndex + 1] = (byte)(value);
	}

}
