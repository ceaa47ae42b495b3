/*
 * Part of the stand-in for the app's web API server (see StubBackend): the images it serves (person
 * photos, news thumbnails, QR codes) and the simple image measure that stands for its biometric
 * face comparison.
 */
package stubs.backend;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Base64;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import stubs.face.ShadowSsDuck;

/** Images made and measured by the server. */
final class Images {

    /**
     * Base64 of the seed images drawn so far, by drawing spec: each start of the server draws the
     * same ones again.
     */
    private static final Map<List<Object>, String> DRAWN = new ConcurrentHashMap<>();

    private Images() {
    }

    static {
        System.setProperty("java.awt.headless", "true");
    }

    /** Standard Base64 without line breaks (the app decodes with NO_WRAP and DEFAULT). */
    static String b64(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    static byte[] unb64(String s) {
        if (s == null) {
            return null;
        }
        try {
            return Base64.getMimeDecoder().decode(s.trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    static Color color(String hex, Color def) {
        if (hex == null) {
            return def;
        }
        try {
            return Color.decode(hex);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * A portrait JPEG: a face of the given skin colour and hair on a plain background. {@code shape}
     * (any number) sets the proportions: face width and length, eye spacing, hair style.
     */
    static byte[] portrait(String skinHex, String hairHex, String bgHex, int shape) {
        int w = 120;
        int h = 150;
        int fw = 50 + (shape * 7) % 20;          // face width 50..69
        int fh = 66 + (shape * 5) % 20;          // face length 66..85
        int eye = 8 + (shape * 3) % 8;           // half eye distance 8..15
        boolean longHair = shape % 2 == 1;
        int fx = (w - fw) / 2;
        int fy = 30 + (shape % 3) * 3;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(color(bgHex, new Color(0x5b8bd0)));
        g.fillRect(0, 0, w, h);
        Color hair = color(hairHex, new Color(0x2b1d0e));
        g.setColor(hair);
        g.fillOval(fx - 8, fy - 16, fw + 16, fh / 2 + 30);
        if (longHair) {
            g.fillRoundRect(fx - 10, fy + 10, fw + 20, fh + 10, 20, 20);
        }
        g.setColor(color(skinHex, new Color(0xe8c39e)));
        g.fillOval(fx, fy, fw, fh);
        g.fillRect(w / 2 - 10, fy + fh - 6, 20, 18);
        g.setColor(hair.darker());
        g.fillRoundRect(10, fy + fh + 8, 100, 60, 30, 30);
        int ey = fy + fh * 2 / 5;
        g.setColor(Color.DARK_GRAY);
        g.fillOval(w / 2 - eye - 5, ey, 9, 6);
        g.fillOval(w / 2 + eye - 4, ey, 9, 6);
        g.setColor(new Color(0xb04040));
        g.setStroke(new BasicStroke(3));
        g.drawArc(w / 2 - 12, fy + fh * 7 / 10, 24, 10, 200, 140);
        g.dispose();
        return encode(img, "jpg");
    }

    /** {@link #portrait} in Base64, drawn once per spec. */
    static String portraitB64(String skinHex, String hairHex, String bgHex, int shape) {
        return DRAWN.computeIfAbsent(Arrays.<Object>asList("portrait", skinHex, hairHex, bgHex, shape),
                k -> b64(portrait(skinHex, hairHex, bgHex, shape)));
    }

    /** A news thumbnail PNG: one solid colour with a lighter band. */
    static byte[] banner(String hex) {
        int w = 240;
        int h = 120;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        Color c = color(hex, new Color(0x3a7bd5));
        g.setColor(c);
        g.fillRect(0, 0, w, h);
        g.setColor(c.brighter());
        g.fillRect(0, h * 2 / 3, w, h / 3);
        g.dispose();
        return encode(img, "png");
    }

    /** {@link #banner} in Base64, drawn once per colour. */
    static String bannerB64(String hex) {
        return DRAWN.computeIfAbsent(Arrays.<Object>asList("banner", hex), k -> b64(banner(hex)));
    }

    /** A QR code PNG of the text (ZXing), black modules on white. */
    static byte[] qr(String text, int size) {
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
            hints.put(EncodeHintType.MARGIN, 2);
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) {
                    img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            return encode(img, "png");
        } catch (WriterException e) {
            throw new IllegalStateException("QR encoding failed", e);
        }
    }

    static byte[] encode(BufferedImage img, String format) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (!ImageIO.write(img, format, out)) {
                throw new IllegalStateException("no ImageIO writer for " + format);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static BufferedImage decode(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        try {
            return ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /**
     * Similarity of two images, 0..100: in each, the subject is cut out (the part that stands out
     * from the background, see {@link #subject}), scaled to 24x24 grey levels and normalised to its
     * own mean and contrast, and compared (shape); the mean colour of the middle of each cut-out is
     * compared too (tone); the score is 100 * shape * tone. The same face gives about 100 however it
     * is framed or scaled; different faces fall far lower.
     * Returns -1 when either cannot be decoded.
     */
    static int similarity(byte[] a, byte[] b) {
        BufferedImage ia = decode(a);
        BufferedImage ib = decode(b);
        if (ia == null || ib == null) {
            return -1;
        }
        BufferedImage sa = subject(ia);
        BufferedImage sb = subject(ib);
        double[] ga = normalisedGrey(sa, 24);
        double[] gb = normalisedGrey(sb, 24);
        double diff = 0;
        for (int i = 0; i < ga.length; i++) {
            diff += Math.abs(ga[i] - gb[i]);
        }
        diff /= ga.length;                      // 0 (same) .. about 1.6 (opposite)
        double shape = 1.0 - diff / 1.6;
        double[] ca = meanColour(sa);
        double[] cb = meanColour(sb);
        double tone = 1.0 - (Math.abs(ca[0] - cb[0]) + Math.abs(ca[1] - cb[1]) + Math.abs(ca[2] - cb[2])) / 3 / 64.0;
        double score = 100.0 * Math.max(0, shape) * Math.max(0, tone);
        return (int) Math.max(0, Math.min(100, Math.round(score)));
    }

    /**
     * The bounding box of the pixels whose grey level differs by more than 32 from the median of
     * the image border (the background, see {@link ShadowSsDuck#foreground}); the whole image when
     * nothing stands out.
     */
    static BufferedImage subject(BufferedImage img) {
        int w = img.getWidth();
        int h = img.getHeight();
        int[] luma = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int rgb = img.getRGB(x, y);
                luma[y * w + x] = ShadowSsDuck.luma((rgb >> 16) & 0xff, (rgb >> 8) & 0xff, rgb & 0xff);
            }
        }
        int[] box = ShadowSsDuck.foreground(luma, w, h);
        if (box[4] < Math.max(16, w * h / 200)) {
            return img;
        }
        return img.getSubimage(box[0], box[1], box[2] - box[0] + 1, box[3] - box[1] + 1);
    }

    /** Mean red, green and blue of the middle half of an image (the face of a portrait). */
    private static double[] meanColour(BufferedImage img) {
        int w = img.getWidth();
        int h = img.getHeight();
        double[] sum = new double[3];
        int n = 0;
        for (int y = h / 4; y < h * 3 / 4; y++) {
            for (int x = w / 4; x < w * 3 / 4; x++) {
                int rgb = img.getRGB(x, y);
                sum[0] += (rgb >> 16) & 0xff;
                sum[1] += (rgb >> 8) & 0xff;
                sum[2] += rgb & 0xff;
                n++;
            }
        }
        for (int i = 0; i < 3; i++) {
            sum[i] = n == 0 ? 0 : sum[i] / n;
        }
        return sum;
    }

    private static double[] normalisedGrey(BufferedImage img, int n) {
        double[] out = new double[n * n];
        int w = img.getWidth();
        int h = img.getHeight();
        for (int y = 0; y < n; y++) {
            for (int x = 0; x < n; x++) {
                int x0 = x * w / n;
                int x1 = Math.max(x0 + 1, (x + 1) * w / n);
                int y0 = y * h / n;
                int y1 = Math.max(y0 + 1, (y + 1) * h / n);
                double sum = 0;
                int count = 0;
                for (int yy = y0; yy < y1 && yy < h; yy++) {
                    for (int xx = x0; xx < x1 && xx < w; xx++) {
                        int rgb = img.getRGB(xx, yy);
                        sum += 0.299 * ((rgb >> 16) & 0xff) + 0.587 * ((rgb >> 8) & 0xff) + 0.114 * (rgb & 0xff);
                        count++;
                    }
                }
                out[y * n + x] = count == 0 ? 0 : sum / count;
            }
        }
        double mean = 0;
        for (double v : out) {
            mean += v;
        }
        mean /= out.length;
        double var = 0;
        for (double v : out) {
            var += (v - mean) * (v - mean);
        }
        double sd = Math.sqrt(var / out.length);
        for (int i = 0; i < out.length; i++) {
            out[i] = sd < 1e-6 ? 0 : (out[i] - mean) / sd;
        }
        return out;
    }
}
