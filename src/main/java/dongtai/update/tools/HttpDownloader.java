/*
 * Talks plain HTTP through HttpURLConnection with 15-second connect and read timeouts. getPost
 * sends one form field and reads the reply as text, and downFile streams a response body into a
 * file. Each call opens and disconnects its own connection, so an instance keeps no state between
 * calls.
 */
package dongtai.update.tools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 与升级服务器通讯：提交版本查询、下载文件
 */
public class HttpDownloader {
    private static final int TIMEOUT = 15000;

    /**
     * Download progress, reported after each block read.
     */
    public interface DownloadListener {
        void onProgress(long downloaded, long total);
    }

    /**
     * POST提交一个表单参数 name=value，返回服务器应答的文本；应答码不是200时返回null
     */
    public String getPost(URI uri, String name, String value) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) uri.toURL().openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // A null value is sent as an empty one; name "version" and value "1.2" give the body
            // version=1.2.
            byte[] body = (URLEncoder.encode(name, "UTF-8") + "="
                    + URLEncoder.encode(value != null ? value : "", "UTF-8")).getBytes("UTF-8");
            // Fixed-length mode sends Content-Length and streams the body without buffering it
            // first.
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
            // Any status other than 200, even another 2xx, yields null instead of an exception.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                int len;
                while ((len = in.read(b)) != -1) {
                    buffer.write(b, 0, len);
                }
                // Surrounding whitespace, such as a trailing newline, is trimmed off the reply.
                return new String(buffer.toByteArray(), "UTF-8").trim();
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    /**
     * 下载文件到 file. The data goes to a temporary file first and is renamed only when complete,
     * so a broken download never leaves a file that looks finished.
     */
    public void downFile(String urlStr, File file, DownloadListener listener) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(urlStr).openConnection();
        // The temp file sits next to the target, so the later rename stays in the same folder.
        File temp = new File(file.getPath() + ".tmp");
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + urlStr);
            }
            // getContentLength is -1 when the length is unknown or too large for an int; the
            // completeness check below then does not apply.
            long total = conn.getContentLength();
            long downloaded = 0;
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] b = new byte[8192];
                int len;
                while ((len = in.read(b)) != -1) {
                    out.write(b, 0, len);
                    downloaded += len;
                    if (listener != null) {
                        listener.onProgress(downloaded, total);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // A body that ends early, such as 700000 of 1000000 bytes, counts as a failure and
            // leaves the target untouched.
            if (total >= 0 && downloaded != total) {
                throw new IOException("incomplete download: " + downloaded + "/" + total);
            }
            // An existing file of that name is removed first, because renameTo can fail when the
            // target exists.
            if (file.exists()) {
                file.delete();
            }
            if (!temp.renameTo(file)) {
                throw new IOException("cannot rename " + temp + " to " + file);
            }
        } finally {
            conn.disconnect();
            // After a failure this removes the partial temp file; after a successful rename the
            // temp file no longer exists.
            if (temp.exists()) {
                temp.delete();
            }
        }
    }
}
