package unnamed;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.FileImageOutputStream;

/**
 * Class to resize an image.</br></br>
 * If final width and height are not defined (0x0px), the original size is kept. And to replace the original one,
 * specify "default" as destination file to be processed.
 *
 */
public class ImageResizer {

	private String sizeMode,  extension;
	/**
	 * imageSize is one array shared by both public methods and returned by reference, so each call
	 * overwrites the values a caller got from an earlier one.
	 */
	private int targetWidth, targetHeight, imageSize[] = new int[2];
	private boolean replaceOriginal = false;
	private File originalFile = null;

	/**
	 * Returns an array with width and height attributes of the image file located within the specified path.
	 */
	public int[] getImageSize ( String filePath ) {

		try {
			BufferedImage image;
			if ( filePath.startsWith("www") || filePath.startsWith("http") ) {
				String tempLink = filePath;
				if ( !tempLink.startsWith("http") ) tempLink = "http://" + tempLink;
				URL remoteFile = new URL ( tempLink );
				image = ImageIO.read ( remoteFile );
			}
			else image = ImageIO.read ( new File ( filePath ) );
			imageSize[0] = image.getWidth();
			imageSize[1] = image.getHeight();
			image.flush();
		} catch ( Exception e ) {
			// On any failure imageSize keeps what the previous call stored, zeros at first.
			System.out.println("File not found");
		}

		return imageSize;
	}

	/**
	 * Resizes the given image into the final width and height specified as parameters.
	 * Returns an array with width (position 0) and height (position 1) attributes of the original image.</br>
	 * Specify "default" as destination, in order to replace the original one with the processed file.</br>
	 * Set 'w' and 'h' to zero (0, no px) to keep the original size.
	 */
	public int[] resizeImage ( String origin, String destination, int w, int h ) {

		int type = BufferedImage.TYPE_INT_ARGB;

		// Only w and h both zero keep the source size; otherwise the output is exactly w by h,
		// with no aspect-ratio correction.
		if ( w == 0 && h == 0 ) sizeMode = "General";
		else {
			targetWidth = w;
			targetHeight = h;
			sizeMode = "Preferred";
		}

		if ( destination.equalsIgnoreCase("default") ) {
			replaceOriginal = true;
			destination = origin;
		}
		// A destination without a dot has no extension, so it goes through the JPEG writer.
		extension = destination.lastIndexOf(".") < 0 ? "" : destination.substring( destination.lastIndexOf("."), destination.length() );

		try {

			String tempFile = destination;
			BufferedImage image = ImageIO.read ( new File ( origin ) );
			// Type 0 is TYPE_CUSTOM, which the BufferedImage constructor does not accept, so such
			// sources are drawn into ARGB, or into RGB for the JPEG writer, which refuses alpha.
			boolean jpeg = !extension.equalsIgnoreCase(".png");
			if ( jpeg ) type = BufferedImage.TYPE_INT_RGB;
			BufferedImage thumbnail = scaleImage ( image, image.getType() == 0 || jpeg && image.getColorModel().hasAlpha()? type : image.getType(), sizeMode );

			ImageWriter  writer;
			ImageWriteParam writeParam;
			FileImageOutputStream fios;

			// A ".png" destination (any case) is written as PNG; every other extension goes
			// through the JPEG writer.
			if ( !jpeg ) {

				if ( replaceOriginal ) {
					// The output goes to a file beside the original, which it replaces only once
					// written whole.
					tempFile = destination + ".tmp";
					originalFile = new File( destination );
				}

				writer = ImageIO.getImageWritersByFormatName("png").next();
				writeParam = writer.getDefaultWriteParam();
				fios = new FileImageOutputStream( new File( tempFile ) );
				writer.setOutput( fios );
				try { writer.write(null, new IIOImage(thumbnail, null, null), writeParam ); }
				finally { writer.dispose(); fios.close(); }
			}
			else {

				if ( replaceOriginal ) {
					tempFile = destination + ".tmp";
					originalFile = new File( destination );
				}

				writer = ImageIO.getImageWritersByFormatName("jpeg").next();
				writeParam = writer.getDefaultWriteParam();
				writeParam.setCompressionMode ( ImageWriteParam.MODE_EXPLICIT );
				// Quality 0.90 on the 0..1 scale; it applies only because MODE_EXPLICIT is set
				// first.
				writeParam.setCompressionQuality ( 0.90f );
				fios = new FileImageOutputStream( new File( tempFile ) );
				writer.setOutput( fios );
				try { writer.write(null, new IIOImage(thumbnail, null, null), writeParam ); }
				finally { writer.dispose(); fios.close(); }
			}
			if ( replaceOriginal ) Files.move( new File( tempFile ).toPath(), originalFile.toPath(), StandardCopyOption.REPLACE_EXISTING );

			image.flush();
			thumbnail.flush();

		} catch ( Exception e ) {
			e.printStackTrace();
			// A failed write leaves the original as it was; only the partial output goes.
			if ( replaceOriginal ) new File( destination + ".tmp" ).delete();
		}

		return imageSize;
	}

	private BufferedImage scaleImage ( BufferedImage image, int type, String sizeMode ) {

		// Recorded here so resizeImage returns the source dimensions, not the target ones.
		imageSize[0] = image.getWidth();
		imageSize[1] = image.getHeight();

		if ( sizeMode.equals("General") ) {
			this.targetWidth = image.getWidth();
			this.targetHeight = image.getHeight();
		}

		BufferedImage thumbnail = new BufferedImage( this.targetWidth, this.targetHeight, type );

		Graphics2D g2 = thumbnail.createGraphics();
		// Src replaces destination pixels, alpha included, instead of blending onto the blank
		// canvas.
		g2.setComposite ( AlphaComposite.Src );
		g2.setRenderingHint ( RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR );
		g2.setRenderingHint ( RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY );
		g2.setRenderingHint ( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
		g2.drawImage ( image, 0, 0, this.targetWidth, this.targetHeight, null );
		g2.dispose();

		return thumbnail;
	}
}
