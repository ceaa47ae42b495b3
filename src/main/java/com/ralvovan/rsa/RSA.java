/*
 * Encrypts and decrypts byte arrays with an RSA key held in the instance, reporting results as
 * integer codes rather than exceptions. RSASetup must return 0 before RSAEncrypt or RSADecrypt can
 * succeed; it turns PEM text into a key through parsePem, which uses readHeader and readInteger
 * for the PKCS#1 public form. Both directions share doFinal, which cuts the input into blocks
 * sized from the key's modulus, joins the cipher outputs and copies them into the caller's buffer.
 */
package com.ralvovan.rsa;

import android.util.Base64;

import com.ralvovan.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 加解密（RSA/ECB/PKCS1Padding，按密钥长度分块）。密钥来自 RSASetup 传入的 PEM 文本：
 * "PUBLIC KEY"（X.509）、"RSA PUBLIC KEY"（PKCS#1）或 "PRIVATE KEY"（PKCS#8）。
 */
public class RSA {
    private static final String TAG = RSA.class.getSimpleName();
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    private Key key;

    /**
     * customInfo、serialNo 由调用方自己拼在明文前面，这里只检查它们存在。
     *
     * @return 0 成功；-1 参数为空；-2 密钥文本无法解析
     */
    public int RSASetup(byte[] customInfo, byte[] serialNo, String pemText) {
        if (customInfo == null || serialNo == null || pemText == null) {
            return -1;
        }
        try {
            key = parsePem(pemText);
        } catch (Exception e) {
            LogUtil.E(TAG, "RSASetup: " + e.getMessage());
            // Clearing the key here means a failed setup also drops any key loaded earlier.
            key = null;
        }
        return key == null ? -2 : 0;
    }

    /**
     * 用密钥加密 in，写入 out。
     *
     * @return 写入 out 的字节数；失败或 out 放不下时返回 -1
     */
    public int RSAEncrypt(byte[] in, byte[] out) {
        return doFinal(Cipher.ENCRYPT_MODE, in, out);
    }

    /**
     * 用密钥解密 in，写入 out。
     *
     * @return 写入 out 的字节数；失败或 out 放不下时返回 -1
     */
    public int RSADecrypt(byte[] in, byte[] out) {
        return doFinal(Cipher.DECRYPT_MODE, in, out);
    }

    private int doFinal(int mode, byte[] in, byte[] out) {
        boolean encrypt = mode == Cipher.ENCRYPT_MODE;
        if (key == null || in == null || out == null) {
            return -1;
        }
        try {
            // Modulus length rounded up to whole bytes: a 2048-bit key gives 256.
            int keyBytes = (((RSAKey) key).getModulus().bitLength() + 7) / 8;
            // PKCS#1 v1.5 padding uses 11 bytes of each block, so plaintext blocks hold keyBytes -
            // 11 (245 for 256) while ciphertext blocks are a full keyBytes. A 300-byte plaintext
            // is split into 245 and 55 bytes and yields 512 bytes of ciphertext.
            int block = encrypt ? keyBytes - 11 : keyBytes;
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, key);
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            // Empty input runs no block and returns 0. Each doFinal call resets the cipher, so one
            // instance serves every block.
            for (int offset = 0; offset < in.length; offset += block) {
                int len = Math.min(block, in.length - offset);
                result.write(cipher.doFinal(in, offset, len));
            }
            byte[] bytes = result.toByteArray();
            // Checked before copying, so out is left untouched when it is too small.
            if (bytes.length > out.length) {
                LogUtil.E(TAG, "output buffer too small: " + bytes.length + " > " + out.length);
                return -1;
            }
            System.arraycopy(bytes, 0, out, 0, bytes.length);
            return bytes.length;
        } catch (Exception e) {
            LogUtil.E(TAG, (encrypt ? "RSAEncrypt: " : "RSADecrypt: ") + e.getMessage());
            return -1;
        }
    }

    private static Key parsePem(String pemText) throws Exception {
        String type = null;
        StringBuilder body = new StringBuilder();
        boolean inside = false;
        // Lines before BEGIN are skipped and reading stops at the first END, so only the first
        // block is used.
        for (String line : pemText.split("\r?\n")) {
            line = line.trim();
            if (line.startsWith("-----BEGIN ")) {
                // Strips the prefix and the trailing five dashes: "-----BEGIN PUBLIC KEY-----"
                // gives "PUBLIC KEY".
                type = line.substring("-----BEGIN ".length(), line.length() - 5);
                inside = true;
            } else if (line.startsWith("-----END ")) {
                break;
            } else if (inside) {
                body.append(line);
            }
        }
        if (type == null) {
            throw new IllegalArgumentException("no PEM block");
        }
        byte[] der = Base64.decode(body.toString(), Base64.DEFAULT);
        KeyFactory factory = KeyFactory.getInstance("RSA");
        if ("PUBLIC KEY".equals(type)) {
            return factory.generatePublic(new X509EncodedKeySpec(der));
        }
        if ("PRIVATE KEY".equals(type)) {
            return factory.generatePrivate(new PKCS8EncodedKeySpec(der));
        }
        if ("RSA PUBLIC KEY".equals(type)) {
            // PKCS#1: SEQUENCE { modulus INTEGER, publicExponent INTEGER }
            int[] pos = {0};
            readHeader(der, pos, 0x30);
            BigInteger modulus = readInteger(der, pos);
            BigInteger exponent = readInteger(der, pos);
            return factory.generatePublic(new RSAPublicKeySpec(modulus, exponent));
        }
        throw new IllegalArgumentException("unsupported PEM type " + type);
    }

    /**
     * Checks the tag byte and returns the content length, leaving pos on the first content byte. A
     * length byte above 0x80 gives the number of big-endian length bytes that follow: 0x82 0x01
     * 0x0A means 266.
     */
    private static int readHeader(byte[] der, int[] pos, int tag) {
        if ((der[pos[0]++] & 0xff) != tag) {
            throw new IllegalArgumentException("bad DER");
        }
        int len = der[pos[0]++] & 0xff;
        if (len > 0x80) {
            int n = len - 0x80;
            len = 0;
            for (int i = 0; i < n; i++) {
                len = (len << 8) | (der[pos[0]++] & 0xff);
            }
        }
        return len;
    }

    private static BigInteger readInteger(byte[] der, int[] pos) {
        int len = readHeader(der, pos, 0x02);
        byte[] value = new byte[len];
        System.arraycopy(der, pos[0], value, 0, len);
        pos[0] += len;
        // DER integers are two's complement and carry a leading zero byte when the top bit is set,
        // so the modulus comes out positive.
        return new BigInteger(value);
    }
}
