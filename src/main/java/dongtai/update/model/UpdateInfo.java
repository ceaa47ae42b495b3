package dongtai.update.model;

import java.io.Serializable;

/**
 * 版本更新信息
 * One answer of the update server: the newest version, its size in bytes, the change log, whether
 * the update is forced and where the APK is downloaded from. Travels between the services and
 * RenSheServiceActivity as an Intent extra.
 */
public class UpdateInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String version;
    private String size;
    private String content;
    private boolean must;
    private String url;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setSize(String size) {
        this.size = size;
    }

    /**
     * 显示用的大小，如 "大小:1.52M". A size that is not a byte count is shown as sent.
     */
    public String getViewSize() {
        if (size == null || "".equals(size)) {
            return "大小:未知";
        }
        try {
            long bytes = Long.parseLong(size.trim());
            if (bytes >= 1024 * 1024) {
                return "大小:" + String.format("%.2fM", bytes / (1024f * 1024f));
            } else if (bytes >= 1024) {
                return "大小:" + String.format("%.2fK", bytes / 1024f);
            }
            return "大小:" + bytes + "B";
        } catch (NumberFormatException e) {
            return "大小:" + size;
        }
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isMust() {
        return must;
    }

    public void setMust(boolean must) {
        this.must = must;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
