/*
 * Looks up oEmbed metadata for a video URL and stores it in public static fields shared by every
 * instance. YouTube and Vimeo URLs go to those sites' JSON oEmbed endpoints. Any other page is
 * downloaded and scanned for a link to an XML oEmbed document, which is parsed only when its type
 * is video. Errors are printed rather than thrown, so after a failed call the static fields hold
 * whatever an earlier call left.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class VideoInfoFetcher {

	/**
	 * Written by fetchInfo. The JSON path sets each of these, using Not Available or 0 for missing
	 * keys, while the XML path sets only the ones its document contains.
	 */
	public static
	String 	providerName = null,
			providerUrl = null,
			videoUrl = null,
			title = null,
			authorName = null,
			authorUrl = null,
			html = null;

	public static int width = 0, height = 0;
	public static String
			description = "Not Available",
			thumbnailUrl = null;

	private boolean isVideoSite = false;
	private String responseBody = "";
	private String oembedLink = null, videoType = null;
	private String[] queryParts = null;
	private String videoId = null;

	/**
	 * Only prints a fixed notice to standard output.
	 */
	public void printLibraryNotice() {
		System.out.println("\\*" + "\n" + "*Some website requires JSON library(json-rpc-1.0.jar). Download(https://sourceforge.net/projects/javaqueryapi/files/) and copy .jar file to library folder.\n" + "*\\");
	}

	public final void fetchInfo( String vUrl ){

		// HTML-escaped ampersands copied from a page are turned back into real query separators
		// before the URL is split.
		vUrl = vUrl.replace("&amp;", "&");
		// The host names are matched anywhere in the string, not only in the host part.
		isVideoSite = (vUrl.contains("youtube.com") || vUrl.contains("vimeo.com"))? true : false;

		if ( isVideoSite ) {

			if ( vUrl.contains("youtube.com") ) {
				try {
					URL varUrl = (vUrl.contains("http") && !vUrl.contains("https")) ? new URL(vUrl) : new URL("http://" + vUrl);
					// The whole v= pair is kept, not just its value, because it is appended after
					// watch? below: a query v=abc&t=5 yields v=abc. A URL with no query makes
					// getQuery return null, and the exception is printed.
					queryParts = varUrl.getQuery().split("&");
					for ( int i=0; i < queryParts.length; i++ )
						if ( queryParts[i].startsWith("v=") ) {
							videoId = queryParts[i];
							break;
						}

				} catch (Exception e) { e.printStackTrace(); }
			}

			String strUrl = null;

			if ( vUrl.contains("youtube.com") ) strUrl = "https://www.youtube.com/oembed?format=json&url=http://www.youtube.com/watch?" + videoId;
			else strUrl = "http://vimeo.com/api/oembed.json?url=" + vUrl;

			System.out.println ( strUrl );

			try {

				// openStream throws FileNotFoundException when the endpoint answers 404, which is
				// reported below as an unavailable video.
				InputStream stream = new URL( strUrl ).openStream();
				BufferedReader reader = new BufferedReader( new InputStreamReader( stream, Charset.forName("UTF-8") ) );
				responseBody = "";

				String output = null;
				try {
					while ( (output = reader.readLine()) != null )
						responseBody += output;
				} finally { reader.close(); }

				// A body that is not one JSON object makes this throw before any field is updated.
				JSONObject json = new JSONObject(responseBody);

				providerName = json.has("provider_name")? json.getString("provider_name") : "Not Available";
				providerUrl = json.has("provider_url")? json.getString("provider_url") : "Not Available";
				// Everything after the first url= in the request: the watch URL for YouTube, or
				// the URL as passed for Vimeo.
				videoUrl = strUrl.substring( strUrl.indexOf("url=") + 4, strUrl.length() );
				title = json.has("title")? json.getString("title") : "Not Available";
				authorName = json.has("author_name")? json.getString("author_name") : "Not Available";
				authorUrl = json.has("author_url")? json.getString("author_url") : "Not Available";
				html = json.has("html")? json.getString("html") : "Not Available";
				width = json.has("width")? json.getInt("width") : 0;
				height = json.has("height")? json.getInt("height") : 0;
				description = json.has("description")? json.getString("description") : "Not Available";
				thumbnailUrl = json.has("thumbnail_url")? json.getString("thumbnail_url") : "Not Available";

			} catch ( FileNotFoundException e ) {
				System.out.println("This video is unavailable.");
			} catch (Exception e) { e.printStackTrace(); }

		}
		else {

			try {

				URL url = new URL ( vUrl );
				URLConnection connection = url.openConnection();
				// The page is decoded with the platform's default charset.
				BufferedReader reader = new BufferedReader( new InputStreamReader ( connection.getInputStream() ) );
				String line = "";

				try {
					while ( (line = reader.readLine()) != null ) {
						// The link is found only when <link, rel="alternate" and the oEmbed type
						// sit on one line; the first such line wins.
						if ( line.contains("<link") && line.contains("rel=\"alternate\"") ) {
							if ( line.contains("type=\"text/xml+oembed\"") || line.contains("type=\"application/xml+oembed\"") ) {
								// The href value runs from just after href=" up to the next quote.
								int lindex0 = line.indexOf("href=\"") + 6;
								int lindex = line.indexOf("\"", lindex0 + 1);
								oembedLink = line.substring(lindex0, lindex);
								break;
							}
						}
					}
				} finally { reader.close(); }

				if ( oembedLink != null ) {

					DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
					// Remote documents must not pull in external entities
					factory.setExpandEntityReferences(false);
					try {
						factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
						factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
						factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
					} catch ( ParserConfigurationException pce ) { /* Feature not supported by this parser */ }
					DocumentBuilder builder = factory.newDocumentBuilder();
					Document document = null;

					InputStream stream = new URL( oembedLink ).openStream();
					try { document = builder.parse ( stream ); }
					finally { stream.close(); }

					NodeList itemType = document.getElementsByTagName("type");
					// Only a type element reading video, in any case, leads on; photo or other
					// types change nothing.
					if ( itemType.getLength() > 0 ) {
						videoType = ((Element) itemType.item(0)).getChildNodes().item(0).getNodeValue();
						if ( videoType.equalsIgnoreCase("video") ) {

							NodeList items = document.getElementsByTagName("provider_name");
							// Each value is the text of the first element with that tag. An
							// element with no child node makes getNodeValue fail, and the outer
							// catch then stops the read with the earlier fields already set.
							if ( items.getLength() > 0 ) providerName = ((Element) items.item(0)).getChildNodes().item(0).getNodeValue();
							items = document.getElementsByTagName("provider_url");
							if ( items.getLength() > 0 ) providerUrl = ((Element) items.item(0)).getChildNodes().item(0).getNodeValue();
							items = document.getElementsByTagName("title");
							if ( items.getLength() > 0 ) title = ((Element) items.item(0)).getChildNodes().item(0).getNodeValue();
							items = document.getElementsByTagName("author_name");
							if ( items.getLength() > 0 ) authorName = ((Element) items.item(0)).getChildNodes().item(0).getNodeValue();
							items = document.getElementsByTagName("author_url");
							if ( items.getLength() > 0 ) authorUrl = ((Element) items.item(0)).getChildNodes().item(0).getNodeValue();
							items = document.getElementsByTagName("html");
							if ( items.getLength() > 0 ) {
								html = ((Element) items.item(0)).getChildNodes().item(0).getNodeValue(); // Video embed code containing video link
								// The video URL is taken from the src attribute of the embed code,
								// up to its closing quote.
								int lindex0 = html.indexOf("src=\"") + 5;
								int lindex = html.indexOf("\"", lindex0 + 1);
								videoUrl = html.substring(lindex0, lindex);
							}
							// A non-numeric width or height throws NumberFormatException, which
							// ends the read in the outer catch.
							items = document.getElementsByTagName("width");
							if ( items.getLength() > 0 )
								width = Integer.parseInt ( ((Element) items.item(0)).getChildNodes().item(0).getNodeValue() );
							items = document.getElementsByTagName("height");
							if ( items.getLength() > 0 )
								height = Integer.parseInt ( ((Element) items.item(0)).getChildNodes().item(0).getNodeValue() );
							items = document.getElementsByTagName("description");
							if ( items.getLength() > 0 ) description = ((Element) items.item(0)).getChildNodes().item(0).getNodeValue();
							items = document.getElementsByTagName("thumbnail_url");
							if ( items.getLength() > 0 ) thumbnailUrl = ((Element) items.item(0)).getChildNodes().item(0).getNodeValue();

						}
					}

				}

			} catch ( FileNotFoundException e ) {
				System.out.println("This video is unavailable.");
			} catch (Exception e) { e.printStackTrace(); }
		}

	}
}
