/*
 * Static helpers that move strings and bitmaps between files, byte arrays and Base64 text, plus a
 * packer that frames one to four byte arrays into one buffer. encrypt builds that buffer, and
 * encryptToBase64 only wraps its result as Base64. The bitmap writers compress to JPEG, and the
 * file writers print I/O failures instead of throwing them.
 */
package com.ralvovan.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class Util {
    private static final String TAG = "Util";

    /**
     * 将字符串的字节内容写入指定路径的文件
     *
     * @param data 要写入的内容
     * @param path 目标文件路径
     * @return 目标文件，写入失败时为 null
     */
    public static final File getFileFromBytes(String data, String path) {
        // Uses the platform default charset. A failed write is printed and null is returned.
        byte[] bytes = data.getBytes();
        BufferedOutputStream stream = null;
        File file = null;
        try {
            file = new File(path);
            FileOutputStream fstream = new FileOutputStream(file);
            stream = new BufferedOutputStream(fstream);
            stream.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            file = null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // BufferedOutputStream.close flushes the buffered bytes first, so a failing
                    // close can mean the data never reached the file, and the method reports that
                    // as null too.
                    file = null;
                }
            }
        }
        return file;
    }

    /**
     * Returns null when the bitmap is null or an IOException occurs. Otherwise it compresses to
     * JPEG at quality 100 and encodes with NO_WRAP, so the text has no line breaks. Closing a
     * ByteArrayOutputStream has no effect, so reading toByteArray after close and closing again in
     * finally are harmless.
     */
    public static String bitmapToBase64(Bitmap bitmap) {

        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * Same quality-100 JPEG compression as bitmapToBase64, but returns the raw bytes. A null
     * bitmap throws NullPointerException.
     */
    private byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * An empty array gives null without decoding. A null array throws NullPointerException on the
     * length check, and bytes BitmapFactory cannot decode also give null.
     */
    public static Bitmap Bytes2Bimap(byte[] b) {
        if (b.length != 0) {
            return BitmapFactory.decodeByteArray(b, 0, b.length);
        } else {
            return null;
        }
    }

    public static void saveBitmap(String fname, Bitmap bm) {
        LogUtil.D(TAG, "保存图片");
        // The path is relative to the external storage root. An existing file is deleted first so
        // the quality-85 JPEG replaces it. Failures are only printed; the stream is closed either way.
        File f = new File(Environment.getExternalStorageDirectory().getPath(), fname);
        if (f.exists()) {
            f.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(f);
            bm.compress(Bitmap.CompressFormat.JPEG, 85, out);
            out.flush();
            out.close();
            LogUtil.D(TAG, "已经保存");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // out is non-null here because a failing FileOutputStream constructor is caught as
            // FileNotFoundException above, so this path is a failed flush or close.
            try {
                out.close();
            } catch (IOException closeError) {
                closeError.printStackTrace();
            }
        }
    }

    /**
     * Sizes the buffer as total payload + 8 + 6 per array + 16. Any list size other than 1 to 4
     * leaves bin null, so the first store below throws NullPointerException.
     */
    public static byte[] encrypt(List<byte[]> list) {
        byte[] bin = null;
        int payloadLen;
        if (list.size() == 1) {
            bin = new byte[list.get(0).length + 8 + list.size() * 6 + 16];
        }
        if (list.size() == 2) {
            bin = new byte[list.get(0).length + list.get(1).length + 8 + list.size() * 6 + 16];
        }

        if (list.size() == 3) {
            bin = new byte[list.get(0).length + list.get(1).length + list.get(2).length + 8 + list.size() * 6 + 16];
        }
        if (list.size() == 4) {
            bin = new byte[list.get(0).length + list.get(1).length + list.get(2).length + list.get(3).length + 8 + list.size() * 6 + 16];
        }


        // Bytes 0 to 3 hold a fixed marker, bytes 4 to 6 are zero and byte 7 holds the array
        // count.
        bin[0] = -97;
        bin[1] = -72;
        bin[2] = 50;
        bin[3] = -34;
        bin[4] = 0;
        bin[5] = 0;
        bin[6] = 0;
        bin[7] = (byte) list.size();
        payloadLen = 0;
        int i = 0;
        // For array i, payloadLen is the total length of the arrays before it. One byte is skipped
        // and left zero, the length goes in four big-endian bytes, and the contents follow. With
        // arrays of 3 and 2 bytes the buffer is 41 bytes. Bytes 9 to 12 hold 0,0,0,3 and bytes 13
        // to 15 hold the data; bytes 17 to 20 hold 0,0,0,2 and bytes 21 to 22 hold the data. Bytes
        // 23 and 24 stay zero, and the trailer fills 25 to 40.
        while (i < list.size()) {
            bin[(i * 5) + 9 + payloadLen] = (byte) ((list.get(i).length >> 24) & 255);
            bin[(i * 5) + 10 + payloadLen] = (byte) ((list.get(i).length >> 16) & 255);
            bin[(i * 5) + 11 + payloadLen] = (byte) ((list.get(i).length >> 8) & 255);
            bin[(i * 5) + 12 + payloadLen] = (byte) (list.get(i).length & 255);
            System.arraycopy(list.get(i), 0, bin, (i * 5) + 13 + payloadLen, list.get(i).length);
            payloadLen += list.get(i).length;
            i++;
        }
        i = 0;
        // Covers the last 16 bytes, since payloadLen + 8 + 6n + 16 equals the array length. New arrays
        // are already zero, so this only writes the trailer explicitly.
        while (i < 16) {
            bin[(payloadLen + 8) + (list.size() * 6) + i] = (byte) 0;
            i++;
        }
        return bin;
    }

    /**
     * Base64.DEFAULT breaks lines every 76 characters, unlike the NO_WRAP output of
     * bitmapToBase64. The list-size limits of encrypt apply here too.
     */
    public static String encryptToBase64(List<byte[]> list) {
        byte[] data = encrypt(list);
        return Base64.encodeToString(data, Base64.DEFAULT);
    }
}
