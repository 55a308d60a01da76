package chatserver;

import com.google.gson.JsonObject;

import fi.iki.elonen.NanoHTTPD;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.net.InetAddress;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * File side of the chat server stand-in ({@link ChatServer}): POST /upload takes the multipart field
 * "datafile", stores it under a new name and answers {"file":name} plus "thumb" (a scaled copy)
 * when it is an image; GET /files/name serves a stored file.
 */
class FileServer extends NanoHTTPD {

    private final File dir;

    FileServer(int port, File dir) {
        super(InetAddress.getLoopbackAddress().getHostAddress(), port);
        this.dir = dir;
        dir.mkdirs();
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        try {
            if (session.getMethod() == Method.POST && uri.equals("/upload")) return upload(session);
            if (session.getMethod() == Method.GET && uri.startsWith("/files/")) return download(uri.substring(7).replaceFirst("^/+", ""));
        } catch (Exception e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.toString());
        }
        return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
    }

    private Response upload(IHTTPSession session) throws Exception {
        Map<String, String> temp = new HashMap<>();
        session.parseBody(temp);
        List<String> names = session.getParameters().get("datafile");
        if (temp.get("datafile") == null) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, "no datafile");
        }
        String original = names == null || names.isEmpty() ? "" : names.get(0);
        int dot = original.lastIndexOf('.');
        String base = UUID.randomUUID().toString();
        String name = base + (dot < 0 ? "" : original.substring(dot).replaceAll("[^.\\w]", ""));
        File file = new File(dir, name);
        Files.copy(new File(temp.get("datafile")).toPath(), file.toPath());

        JsonObject reply = new JsonObject();
        reply.addProperty("file", name);
        BufferedImage image = ImageIO.read(file);
        if (image != null) {
            double k = Math.min(1, 160.0 / Math.max(image.getWidth(), image.getHeight()));
            BufferedImage thumb = new BufferedImage(Math.max(1, (int) (image.getWidth() * k)),
                    Math.max(1, (int) (image.getHeight() * k)), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = thumb.createGraphics();
            g.drawImage(image, 0, 0, thumb.getWidth(), thumb.getHeight(), null);
            g.dispose();
            ImageIO.write(thumb, "jpg", new File(dir, base + "_thumb.jpg"));
            reply.addProperty("thumb", base + "_thumb.jpg");
        }
        return newFixedLengthResponse(Response.Status.OK, "application/json", reply.toString());
    }

    private Response download(String name) throws Exception {
        File file = new File(dir, name);
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".") || !file.isFile()) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
        }
        String mime = URLConnection.guessContentTypeFromName(name);
        return newFixedLengthResponse(Response.Status.OK, mime != null ? mime : "application/octet-stream",
                new FileInputStream(file), file.length());
    }
}
