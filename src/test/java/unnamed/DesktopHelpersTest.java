/*
 * Plain JUnit tests of desktop-side helpers: ImageResizer on real PNG, JPEG and TIFF files, a
 * Swing clock label, and oEmbed lookup. A TemporaryFolder rule gives each test an empty folder
 * whose entries can be counted afterwards. Network tests bind to loopback on port 0, letting the
 * system pick a free port that is then read back into the URL.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;
import javax.swing.JLabel;

public class DesktopHelpersTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Only the dimensions matter, so the all-black pixels of a fresh image are written as they
     * are.
     */
    private File image(String name, int width, int height) throws Exception {
        File file = folder.newFile(name);
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    @Test
    public void imageResizerWritesPngAndJpegAtGivenOrOriginalSize() throws Exception {
        File original = image("map.png", 60, 40);
        ImageResizer resizer = new ImageResizer();
        assertArrayEquals(new int[] {60, 40}, resizer.getImageSize(original.getPath()));

        File png = new File(folder.getRoot(), "small.png");
        // The return value is the source's size before resizing, {60, 40}, while the file is
        // written at 30 by 20.
        assertArrayEquals(new int[] {60, 40}, new ImageResizer().resizeImage(original.getPath(), png.getPath(), 30, 20));
        assertEquals(30, ImageIO.read(png).getWidth());
        // The output format follows the destination's extension. The format is checked through the
        // first reader ImageIO finds for the file.
        File jpeg = new File(folder.getRoot(), "small.jpg");
        new ImageResizer().resizeImage(original.getPath(), jpeg.getPath(), 15, 10);
        assertEquals(10, ImageIO.read(jpeg).getHeight());
        assertEquals("JPEG", ImageIO.getImageReaders(ImageIO.createImageInputStream(jpeg)).next().getFormatName().toUpperCase());
        // A size of 0 by 0 keeps the original size, so the width stays 60.
        File same = new File(folder.getRoot(), "same.png");
        new ImageResizer().resizeImage(original.getPath(), same.getPath(), 0, 0);
        assertEquals(60, ImageIO.read(same).getWidth());

        // The destination "default" overwrites the source itself, here shrinking it to 6 by 4.
        new ImageResizer().resizeImage(original.getPath(), "default", 6, 4);
        assertEquals(6, ImageIO.read(original).getWidth());
    }

    @Test
    public void imageResizerWritesJpegFromPngWithTransparency() throws Exception {
        File glass = folder.newFile("glass.png");
        // The half-transparent pixel gives the source an alpha channel. The test still expects a
        // 32 by 24 JPEG.
        BufferedImage translucent = new BufferedImage(64, 48, BufferedImage.TYPE_4BYTE_ABGR);
        translucent.setRGB(0, 0, 0x80FF0000);
        ImageIO.write(translucent, "png", glass);
        File jpeg = new File(folder.getRoot(), "glass-small.jpg");
        new ImageResizer().resizeImage(glass.getPath(), jpeg.getPath(), 32, 24);
        BufferedImage written = ImageIO.read(jpeg);
        assertEquals(32, written.getWidth());
        assertEquals(24, written.getHeight());
        assertEquals("JPEG", ImageIO.getImageReaders(ImageIO.createImageInputStream(jpeg)).next().getFormatName().toUpperCase());
    }

    @Test
    public void imageSizeReadsLocalPathWithWwwAndFetchesSecureLinkOverTls() throws Exception {
        File local = image("map.png", 12, 8);
        File inWww = new File(folder.newFolder("www"), "map.png");
        java.nio.file.Files.copy(local.toPath(), inWww.toPath());
        // A path running through a www folder is still read as a local file.
        assertArrayEquals(new int[] {12, 8}, new ImageResizer().getImageSize(inWww.getPath()));

        // A raw socket with a backlog of 1, instead of an HTTP server, captures the first byte the
        // client sends.
        try (java.net.ServerSocket server = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            java.util.concurrent.Future<Integer> firstByte = java.util.concurrent.Executors.newSingleThreadExecutor().submit(() -> {
                try (java.net.Socket client = server.accept()) {
                    server.close(); // a retry is refused, not left waiting
                    return client.getInputStream().read();
                }
            });
            // The returned size is ignored. Only the byte that reached the socket is checked.
            new ImageResizer().getImageSize("https://127.0.0.1:" + server.getLocalPort() + "/map.png");
            assertEquals(0x16, (int) firstByte.get()); // a TLS handshake record, not a plain "GET"
        }
    }

    @Test
    public void failedReplaceKeepsOriginal() throws Exception {
        // A 16-bit grey scan, which the JPEG writer that a ".tif" destination goes to refuses.
        File scan = folder.newFile("height.tif");
        ImageIO.write(new BufferedImage(10, 10, BufferedImage.TYPE_USHORT_GRAY), "tiff", scan);
        // With "default" the scan itself would be replaced. Since the write fails, it keeps width
        // 10, and the folder still holds a single entry, so no partial file is left.
        new ImageResizer().resizeImage(scan.getPath(), "default", 5, 5);
        assertEquals(10, ImageIO.read(scan).getWidth());
        assertEquals(1, folder.getRoot().list().length);
    }

    @Test
    public void clockLabelShowsTimeAndChangesEachSecond() throws Exception {
        JLabel label = new JLabel();
        // With these flags the text is expected to show three parts of one or two digits each.
        new ClockLabelUpdater(label, true, true, true, false);
        // 300 ms lets the first update land. A further 1100 ms crosses at least one second
        // boundary, so the text must change.
        Thread.sleep(300);
        String first = label.getText();
        assertTrue(first, first.matches("\\d{1,2}:\\d{1,2}:\\d{1,2}"));
        Thread.sleep(1100);
        assertNotEquals(first, label.getText());
    }

    @Test
    public void videoInfoFromXmlOembedDiscoveryLink() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The page reaches the oEmbed document only through a link element of type
        // text/xml+oembed, so fetchInfo must follow that link.
        serve(server, "/page", "<html><head>\n<link rel=\"alternate\" type=\"text/xml+oembed\" href=\"" + base + "/oembed.xml\">\n</head></html>");
        // The html field is entity-escaped. The expected videoUrl is the iframe's src, read once
        // the markup is unescaped.
        serve(server, "/oembed.xml", "<?xml version=\"1.0\"?><oembed><type>video</type><title>Island tour</title>"
                + "<author_name>Maker</author_name><provider_name>Tube</provider_name><width>640</width><height>360</height>"
                + "<html>&lt;iframe src=\"http://tube.example/embed/1\"&gt;&lt;/iframe&gt;</html></oembed>");
        server.start();
        try {
            // Results land in static fields of VideoInfoFetcher, so they are read after the server
            // has stopped.
            new VideoInfoFetcher().fetchInfo(base + "/page");
        } finally {
            server.stop(0);
        }
        assertEquals("Island tour", VideoInfoFetcher.title);
        assertEquals("Maker", VideoInfoFetcher.authorName);
        assertEquals("Tube", VideoInfoFetcher.providerName);
        assertEquals(640, VideoInfoFetcher.width);
        assertEquals(360, VideoInfoFetcher.height);
        assertEquals("http://tube.example/embed/1", VideoInfoFetcher.videoUrl);
    }

    /**
     * Each request to path is answered with 200, the body's exact UTF-8 byte length, and then the
     * body.
     */
    private static void serve(HttpServer server, String path, String body) {
        server.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }
}
