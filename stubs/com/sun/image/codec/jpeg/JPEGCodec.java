// Stand-in for the JPEG encoder package that the JDK no longer ships: only the members that the
// Smith-Chart-Tool calls; the encoding itself is done by javax.imageio.
package com.sun.image.codec.jpeg;

import java.io.OutputStream;

public class JPEGCodec {

	public static JPEGImageEncoder createJPEGEncoder(OutputStream out) {
		return new JPEGImageEncoder(out);
	}
}
