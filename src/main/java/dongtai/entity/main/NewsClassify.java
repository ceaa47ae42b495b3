package dongtai.entity.main;

/**
 * One news column of NewsActivity: the tab's name and the news type its fragment asks for.
 */
public class NewsClassify {
    private String Name;
    private long Type;

    public NewsClassify(String name, long type) {
        Name = name;
        Type = type;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public long getType() {
        return Type;
    }

    public void setType(long type) {
        Type = type;
    }
}
