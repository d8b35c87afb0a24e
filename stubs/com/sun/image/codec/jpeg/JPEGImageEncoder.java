// Stand-in for the JPEG encoder package that the JDK no longer ships: writes the image to the
// stream with the JPEG writer of javax.imageio, at the quality that was set.
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

public class JPEGImageEncoder {

	private OutputStream out;
	private JPEGEncodeParam param = new JPEGEncodeParam();

	JPEGImageEncoder(OutputStream out) {
		this.out = out;
	}

	public JPEGEncodeParam getDefaultJPEGEncodeParam(BufferedImage image) {
		return new JPEGEncodeParam();
	}

	public void setJPEGEncodeParam(JPEGEncodeParam param) {
		this.param = param;
	}

	public void encode(BufferedImage image) throws IOException {
		ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
		ImageWriteParam writeParam = writer.getDefaultWriteParam();
		writeParam.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
		writeParam.setCompressionQuality(param.quality);
		try (ImageOutputStream stream = ImageIO.createImageOutputStream(out)) {
			writer.setOutput(stream);
			writer.write(null, new IIOImage(image, null, null), writeParam);
		} finally {
			writer.dispose();
		}
	}
}
