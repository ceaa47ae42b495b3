/*
 * Stand-in for the native face engine libSsDuck (libSsDuck.so, loaded by com.meltavik.face.SsDuck
 * with System.loadLibrary("SsDuck")). The engine is a device-side binary that no registry serves, so
 * this Robolectric shadow implements SsDuck's native methods in plain Java for test and start runs.
 * SsDuck itself is unchanged: same package, name and declarations. Register it with
 * shadows=stubs.face.ShadowSsDuck (robolectric.properties); Robolectric then instruments SsDuck and
 * its System.loadLibrary call becomes a no-op.
 *
 * What it does, for real:
 *  - YuvToRgb: NV21 (camera preview) to RGB24 (full-range BT.601).
 *  - DoRotate: RGB24 rotation in place, direction d = d*90 degrees clockwise (1 = 90, 2 = 180,
 *    3 = 270, -1 = 90 counter-clockwise); -1000 = horizontal mirror; 0 = unchanged. nWdth is updated.
 *  - CropImg: in the argument order its callers use: (destination, {x,y,w,h}, source, sourceW,
 *    sourceH, ...). Parts of the rectangle outside the source are black.
 *  - RgbToJpg: RGB24 to JPEG with the JDK's javax.imageio encoder (quality <= 0 means 90).
 *  - SsMobiFrame: "face detection" on the RGB24 crop: the background is the median luma of the
 *    image border; pixels that differ from it by more than 32 are foreground. A frame with no
 *    (or only a few) foreground pixels is blank and has no face; otherwise it has one face whose
 *    box is the foreground's bounding box.
 *  - SsMobiIsoGo: attributes of that face. Clarity (10004) is measured from the image (mean
 *    strength of the edges, 0..100). The eye points (5) lie in the face box, their distance is
 *    40% of the box width, so the pupil distance follows how large the face is in the frame. Eye
 *    (6) and mouth (8) openness and head pose (0: yaw, pitch, roll) are those of a cooperating
 *    person who, frame after frame, looks straight, blinks, opens the mouth, turns the head left and
 *    right, lowers and raises it (a cycle of 20 frames with a face), so every action the capture
 *    asks for is seen within about 20 frames.
 *  - SsMobiVersn / SsSetDatFile / SsMobiDinit / SsMobiDexit: versions, the model file and
 *    environment handles. The model file must exist; no key or licence is involved.
 */
package stubs.face;

import com.meltavik.face.SsDuck;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

@Implements(SsDuck.class)
public class ShadowSsDuck {

    static final String LIB_VERSION = "SsDuck-java-1.0";

    private static final int ATTR_HEAD = 0;
    private static final int ATTR_EYE_POINTS = 5;
    private static final int ATTR_EYE = 6;
    private static final int ATTR_MOUTH = 8;
    private static final int ATTR_CLARITY = 10004;

    private static final int FOREGROUND_DIFF = 32;
    private static final int EDGE_MIN = 16;
    private static final int DEFAULT_JPEG_QUALITY = 90;

    /** Engine state lives as long as SsDuck's own static state (its handle and singleton). */
    private static final Object LOCK = new Object();
    private static final Map<Long, Env> ENVS = new HashMap<Long, Env>();
    private static long nextHandle = 1;
    private static String datFile;
    private static String datVersion = "";

    /** One detection environment: the frame size it works on and the last face it found. */
    private static final class Env {
        final int width;
        final int height;
        int frames;// frames with a face so far: the cooperating person's pose follows this count
        Face face;

        Env(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private static final class Face {
        int clarity;
        int[] eyePoints;
        int[] eyeDegree;
        int[] mouthDegree;
        int[] head;
    }

    // ------------------------------------------------------------------ versions, model, handles

    @Implementation
    protected String SsMobiVersn(int dat) {
        synchronized (LOCK) {
            return dat == 0 ? LIB_VERSION : datVersion;
        }
    }

    @Implementation
    protected int SsSetDatFile(String sdmdat, int Mode, int Reserved) {
        if (sdmdat == null) {
            return -1;
        }
        File file = new File(sdmdat);
        if (!file.isFile() || !file.canRead()) {
            return -1;
        }
        synchronized (LOCK) {
            datFile = file.getAbsolutePath();
            datVersion = file.getName() + "/" + file.length();
        }
        return 0;
    }

    @Implementation
    protected int SsMobiDinit(long[] hEnvSet, int Wdat, int Hdat, int eyeC, byte[] bmp, int[] optCfg) {
        if (hEnvSet == null || hEnvSet.length < 1 || Wdat <= 0 || Hdat <= 0) {
            return -1;
        }
        synchronized (LOCK) {
            if (datFile == null) {
                // no model file loaded: the engine cannot work
                hEnvSet[0] = 0;
                return -2;
            }
            long handle = nextHandle++;
            ENVS.put(handle, new Env(Wdat, Hdat));
            hEnvSet[0] = handle;
        }
        return 0;
    }

    @Implementation
    protected int SsMobiDexit(long hEnvSet) {
        synchronized (LOCK) {
            return ENVS.remove(hEnvSet) != null ? 0 : -1;
        }
    }

    private static Env env(long handle) {
        synchronized (LOCK) {
            return ENVS.get(handle);
        }
    }

    // ------------------------------------------------------------------ image work

    @Implementation
    protected int YuvToRgb(byte[] Y, int nWdth, int nHigh, byte[] rdat) {
        int frameSize = nWdth * nHigh;
        if (Y == null || rdat == null || nWdth <= 0 || nHigh <= 0
                || Y.length < frameSize + 2 * ((nWdth + 1) / 2) * ((nHigh + 1) / 2)
                || rdat.length < frameSize * 3) {
            return -1;
        }
        int chromaStride = ((nWdth + 1) / 2) * 2;
        for (int j = 0; j < nHigh; j++) {
            int uvRow = frameSize + (j >> 1) * chromaStride;
            for (int i = 0; i < nWdth; i++) {
                int y = Y[j * nWdth + i] & 0xff;
                int uvIndex = uvRow + (i & ~1);
                int v = (Y[uvIndex] & 0xff) - 128;
                int u = (Y[uvIndex + 1] & 0xff) - 128;
                int r = y + ((91881 * v) >> 16);
                int g = y - ((22554 * u + 46802 * v) >> 16);
                int b = y + ((116130 * u) >> 16);
                int o = (j * nWdth + i) * 3;
                rdat[o] = (byte) clamp(r);
                rdat[o + 1] = (byte) clamp(g);
                rdat[o + 2] = (byte) clamp(b);
            }
        }
        return 0;
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }

    @Implementation
    protected int DoRotate(byte[] rdat, int[] nWdth, int direction) {
        if (rdat == null || nWdth == null || nWdth.length < 2) {
            return -1;
        }
        int w = nWdth[0];
        int h = nWdth[1];
        if (w <= 0 || h <= 0 || rdat.length < w * h * 3) {
            return -1;
        }
        if (direction == -1000) {
            // horizontal mirror
            for (int y = 0; y < h; y++) {
                int row = y * w * 3;
                for (int x = 0; x < w / 2; x++) {
                    int a = row + x * 3;
                    int b = row + (w - 1 - x) * 3;
                    for (int c = 0; c < 3; c++) {
                        byte t = rdat[a + c];
                        rdat[a + c] = rdat[b + c];
                        rdat[b + c] = t;
                    }
                }
            }
            return 0;
        }
        if (direction < -3 || direction > 3) {
            return -1;
        }
        int quarter = ((direction % 4) + 4) % 4;// clockwise quarter turns
        if (quarter == 0) {
            return 0;
        }
        byte[] src = new byte[w * h * 3];
        System.arraycopy(rdat, 0, src, 0, src.length);
        int newW = quarter == 2 ? w : h;
        int newH = quarter == 2 ? h : w;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int nx;
                int ny;
                if (quarter == 1) {// 90 clockwise
                    nx = h - 1 - y;
                    ny = x;
                } else if (quarter == 2) {
                    nx = w - 1 - x;
                    ny = h - 1 - y;
                } else {// 270 clockwise
                    nx = y;
                    ny = w - 1 - x;
                }
                int s = (y * w + x) * 3;
                int d = (ny * newW + nx) * 3;
                rdat[d] = src[s];
                rdat[d + 1] = src[s + 1];
                rdat[d + 2] = src[s + 2];
            }
        }
        nWdth[0] = newW;
        nWdth[1] = newH;
        return 0;
    }

    /**
     * The callers pass (destination, {x,y,w,h}, source, source width, source height, ...).
     */
    @Implementation
    protected int CropImg(byte[] rdat, int[] crop, byte[] nFout, int outw, int outh, int inp, long hEnvSet) {
        byte[] dst = rdat;
        byte[] src = nFout;
        if (dst == null || src == null || crop == null || crop.length < 4 || outw <= 0 || outh <= 0) {
            return -1;
        }
        int cx = crop[0];
        int cy = crop[1];
        int cw = crop[2];
        int ch = crop[3];
        if (cw <= 0 || ch <= 0 || dst.length < cw * ch * 3 || src.length < outw * outh * 3) {
            return -1;
        }
        for (int y = 0; y < ch; y++) {
            int sy = cy + y;
            for (int x = 0; x < cw; x++) {
                int sx = cx + x;
                int d = (y * cw + x) * 3;
                if (sx < 0 || sy < 0 || sx >= outw || sy >= outh) {
                    dst[d] = 0;
                    dst[d + 1] = 0;
                    dst[d + 2] = 0;
                } else {
                    int s = (sy * outw + sx) * 3;
                    dst[d] = src[s];
                    dst[d + 1] = src[s + 1];
                    dst[d + 2] = src[s + 2];
                }
            }
        }
        return 0;
    }

    @Implementation
    protected int RgbToJpg(byte[] RGB, int nWdth, int nHigh, byte[] destJPG, int nQuaLity, int nJPGSize) {
        if (RGB == null || destJPG == null || nWdth <= 0 || nHigh <= 0 || RGB.length < nWdth * nHigh * 3) {
            return -1;
        }
        BufferedImage image = new BufferedImage(nWdth, nHigh, BufferedImage.TYPE_INT_RGB);
        int[] row = new int[nWdth];
        for (int y = 0; y < nHigh; y++) {
            for (int x = 0; x < nWdth; x++) {
                int o = (y * nWdth + x) * 3;
                row[x] = ((RGB[o] & 0xff) << 16) | ((RGB[o + 1] & 0xff) << 8) | (RGB[o + 2] & 0xff);
            }
            image.setRGB(0, y, nWdth, 1, row, 0, nWdth);
        }
        int quality = nQuaLity <= 0 || nQuaLity > 100 ? DEFAULT_JPEG_QUALITY : nQuaLity;
        byte[] jpeg;
        try {
            jpeg = encodeJpeg(image, quality);
        } catch (IOException e) {
            return -1;
        }
        int limit = nJPGSize > 0 ? Math.min(nJPGSize, destJPG.length) : destJPG.length;
        if (jpeg.length > limit) {
            return -1;
        }
        System.arraycopy(jpeg, 0, destJPG, 0, jpeg.length);
        return jpeg.length;
    }

    private static byte[] encodeJpeg(BufferedImage image, int quality) throws IOException {
        Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName("jpeg");
        if (!writers.hasNext()) {
            throw new IOException("no JPEG writer");
        }
        ImageWriter writer = writers.next();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.setUseCache(false);
        ImageOutputStream ios = ImageIO.createImageOutputStream(out);
        try {
            writer.setOutput(ios);
            ImageWriteParam param = writer.getDefaultWriteParam();
            param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
            param.setCompressionQuality(quality / 100f);
            writer.write(null, new IIOImage(image, null, null), param);
        } finally {
            writer.dispose();
            ios.close();
        }
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ detection and attributes

    @Implementation
    protected int SsMobiFrame(byte[] rdat, int infh, int nFout, long hEnvSet) {
        Env env = env(hEnvSet);
        if (env == null || rdat == null || rdat.length < env.width * env.height * 3) {
            return -1;
        }
        Face face = detect(rdat, env.width, env.height);
        synchronized (LOCK) {
            if (face != null) {
                pose(face, env.frames++);
            }
            env.face = face;
        }
        return face == null ? 0 : 1;
    }

    @Implementation
    protected int SsMobiIsoGo(int ttyp, int[] nInfo, int inCount, int nFout, long hEnvSet) {
        Env env = env(hEnvSet);
        if (env == null || nInfo == null) {
            return -1;
        }
        Face face;
        synchronized (LOCK) {
            face = env.face;
        }
        if (face == null || inCount > 0) {
            return -1;
        }
        switch (ttyp) {
            case ATTR_CLARITY:
                return copy(new int[]{face.clarity}, nInfo);
            case ATTR_EYE_POINTS:
                return copy(face.eyePoints, nInfo);
            case ATTR_EYE:
                return copy(face.eyeDegree, nInfo);
            case ATTR_MOUTH:
                return copy(face.mouthDegree, nInfo);
            case ATTR_HEAD:
                return copy(face.head, nInfo);
            default:
                return -1;
        }
    }

    private static int copy(int[] values, int[] out) {
        int n = Math.min(values.length, out.length);
        System.arraycopy(values, 0, out, 0, n);
        return n;
    }

    /** Grey level (luma, 0..255) of a colour: 0.299 R + 0.587 G + 0.114 B. */
    public static int luma(int r, int g, int b) {
        return (299 * r + 587 * g + 114 * b) / 1000;
    }

    /**
     * The foreground of a grey image (w x h luma values, row by row): the pixels whose luma differs
     * by more than 32 from the median luma of the image border (the background). Returns {minX,
     * minY, maxX, maxY, count}: their bounding box and how many they are (none: maxX = maxY = -1).
     * The stub backend's face comparison cuts its subject out with it too (stubs.backend.Images).
     */
    public static int[] foreground(int[] luma, int w, int h) {
        int[] histogram = new int[256];
        int borderCount = 0;
        for (int x = 0; x < w; x++) {
            histogram[luma[x]]++;
            histogram[luma[(h - 1) * w + x]]++;
            borderCount += 2;
        }
        for (int y = 1; y < h - 1; y++) {
            histogram[luma[y * w]]++;
            histogram[luma[y * w + w - 1]]++;
            borderCount += 2;
        }
        int background = 0;
        for (int seen = 0; background < 256; background++) {
            seen += histogram[background];
            if (seen * 2 >= borderCount) {
                break;
            }
        }

        int minX = w;
        int minY = h;
        int maxX = -1;
        int maxY = -1;
        int count = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (Math.abs(luma[y * w + x] - background) > FOREGROUND_DIFF) {
                    count++;
                    if (x < minX) {
                        minX = x;
                    }
                    if (x > maxX) {
                        maxX = x;
                    }
                    if (y < minY) {
                        minY = y;
                    }
                    if (y > maxY) {
                        maxY = y;
                    }
                }
            }
        }
        return new int[]{minX, minY, maxX, maxY, count};
    }

    /**
     * Finds the foreground (pixels that differ from the border's median luma) and measures it.
     * Returns null for a blank frame.
     */
    private static Face detect(byte[] rgb, int w, int h) {
        int[] luma = new int[w * h];
        for (int i = 0; i < luma.length; i++) {
            int o = i * 3;
            luma[i] = luma(rgb[o] & 0xff, rgb[o + 1] & 0xff, rgb[o + 2] & 0xff);
        }
        int[] box = foreground(luma, w, h);
        int minX = box[0];
        int minY = box[1];
        int maxX = box[2];
        int maxY = box[3];
        int boxW = maxX - minX + 1;
        int boxH = maxY - minY + 1;
        if (box[4] < Math.max(64, w * h / 200) || boxW < 16 || boxH < 16) {
            return null;
        }

        // clarity: mean strength of the edges in and around the face box, 0..100
        long edgeSum = 0;
        int edgeCount = 0;
        int x0 = Math.max(0, minX - 2);
        int y0 = Math.max(0, minY - 2);
        int x1 = Math.min(w - 2, maxX + 2);
        int y1 = Math.min(h - 2, maxY + 2);
        for (int y = y0; y <= y1; y++) {
            for (int x = x0; x <= x1; x++) {
                int p = luma[y * w + x];
                int g = Math.abs(luma[y * w + x + 1] - p) + Math.abs(luma[(y + 1) * w + x] - p);
                if (g >= EDGE_MIN) {
                    edgeSum += g;
                    edgeCount++;
                }
            }
        }
        Face face = new Face();
        face.clarity = edgeCount == 0 ? 0 : (int) Math.min(100, edgeSum * 100 / (255L * edgeCount));
        // eyes: 40% of the face width apart, a little above the middle of the box
        int eyeDistance = Math.round(boxW * 0.4f);
        int centerX = minX + boxW / 2;
        int eyeY = minY + Math.round(boxH * 0.42f);
        face.eyePoints = new int[]{centerX - eyeDistance / 2, eyeY, centerX - eyeDistance / 2 + eyeDistance, eyeY};
        return face;
    }

    /**
     * The cooperating person's pose on the n-th frame with a face (20 frames a cycle):
     * 0-1 straight, 2-3 eyes shut, 4-5 straight, 6-7 mouth open, 8-9 straight, 10-11 head turned
     * left (negative yaw), 12-13 right (positive yaw), 14-17 head lowered (positive pitch), 18-19
     * head raised (negative pitch). Looking straight, the head sways a little.
     */
    private static void pose(Face face, int n) {
        final int[] swayYaw = {0, 2, -2, 1, -1, 3, 0, -1, 1};
        final int[] swayPitch = {8, 7, 9, 8, 9, 7};
        int k = n % 20;
        int eye = 45;
        int mouth = 6;
        int yaw = swayYaw[n % swayYaw.length];
        int pitch = swayPitch[n % swayPitch.length];
        if (k == 2 || k == 3) {
            eye = k == 2 ? 4 : 6;
        } else if (k == 6 || k == 7) {
            mouth = k == 6 ? 44 : 48;
        } else if (k == 10 || k == 11) {
            yaw = k == 10 ? -30 : -28;
        } else if (k == 12 || k == 13) {
            yaw = k == 12 ? 30 : 28;
        } else if (k >= 14 && k <= 17) {
            pitch = new int[]{12, 18, 24, 16}[k - 14];
        } else if (k == 18 || k == 19) {
            pitch = k == 18 ? -24 : -22;
        }
        face.eyeDegree = new int[]{eye, eye};
        face.mouthDegree = new int[]{mouth};
        face.head = new int[]{yaw, pitch, 0};
        // the eyes move with the head; their distance stays that of the face seen from the front
        int shiftX = yaw / 2;
        int shiftY = pitch / 2;
        face.eyePoints = new int[]{face.eyePoints[0] + shiftX, face.eyePoints[1] + shiftY,
                face.eyePoints[2] + shiftX, face.eyePoints[3] + shiftY};
    }
}
