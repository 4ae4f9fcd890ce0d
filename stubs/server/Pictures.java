/*
 * Part of the stand-in for the app's own API server (see StubServer): the files it makes itself.
 * Pictures are plain placeholders (a solid rectangle whose colour comes from the name), the animal
 * "frames" zip is a few such PNGs, the APK is a tiny zip, and the fake-picture generator writes the
 * typed text onto its template's placeholder. No real art or packages are served.
 */
package server;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

final class Pictures {

    /** Frames in an animal zip: 1.png .. FRAMES.png at the root of the zip. */
    static final int FRAMES = 6;

    private Pictures() {
    }

    /** A solid placeholder for a picture name; its size follows the name's prefix. */
    static BufferedImage placeholder(String name) {
        int w = 256, h = 256;
        if (name.startsWith("max_") || name.startsWith("zb_")) {
            w = 720;
            h = 1280;
        } else if (name.startsWith("mid_")) {
            w = 360;
            h = 640;
        } else if (name.startsWith("small_")) {
            w = 160;
            h = 160;
        } else if (name.startsWith("banner_")) {
            w = 720;
            h = 320;
        }
        return solid(w, h, colour(name));
    }

    static byte[] placeholderPng(String name) throws IOException {
        return png(placeholder(name));
    }

    /** Frames of one animal as a zip: 1.png, 2.png, ... at the root, hue shifting frame by frame. */
    static byte[] framesZip(String animal) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            float[] hsb = Color.RGBtoHSB(colour(animal).getRed(), colour(animal).getGreen(), colour(animal).getBlue(), null);
            for (int i = 1; i <= FRAMES; i++) {
                Color c = Color.getHSBColor(hsb[0] + i / (float) (FRAMES * 4), 0.7f, 0.9f);
                zip.putNextEntry(new ZipEntry(i + ".png"));
                zip.write(png(solid(96, 96, c)));
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }

    /** A tiny zip standing in for a downloadable package. */
    static byte[] apk(String name) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write(("Placeholder package \"" + name + "\" from the stand-in server; not installable.\n")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    /** The template's placeholder with one typed value per line, in the template's parameter order. */
    static byte[] generated(String templateImage, List<String> lines) throws IOException {
        BufferedImage img = placeholder(templateImage);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        Color bg = colour(templateImage);
        g.setColor(bg.getRed() * 299 + bg.getGreen() * 587 + bg.getBlue() * 114 > 128000 ? Color.BLACK : Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 48));
        int y = img.getHeight() / 4;
        for (String line : lines) {
            g.drawString(line, 60, y);
            y += 96;
        }
        g.dispose();
        return png(img);
    }

    /** A colour derived from the name (same name, same colour). */
    static Color colour(String name) {
        int h = name.hashCode();
        return new Color(64 + ((h >> 16) & 0x7f), 64 + ((h >> 8) & 0x7f), 64 + (h & 0x7f));
    }

    private static BufferedImage solid(int w, int h, Color c) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(c);
        g.fillRect(0, 0, w, h);
        g.dispose();
        return img;
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
