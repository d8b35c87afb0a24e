// Stand-in for the JPEG encoder package that the JDK no longer ships: the quality that
// JPEGImageEncoder hands on to javax.imageio.
package com.sun.image.codec.jpeg;

public class JPEGEncodeParam {

	float quality = 0.75f;

	/**
	 * quality from 0 (smallest file) to 1 (best image); javax.imageio always writes baseline JPEG,
	 * so forceBaseline changes nothing.
	 */
	public void setQuality(float quality, boolean forceBaseline) {
		this.quality = quality;
	}
}
