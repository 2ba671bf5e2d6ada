package a.d.r.o.kk;

/**
 * The downloaded wallpaper list, as Gson reads it: one entry per category. The field names are
 * the keys of list.json.
 */
public class AniData {
    public Category[] d;

    /**
     * A category: its tab name and the URLs of its images.
     */
    public static class Category {
        public String name;
        public String[] d;
    }
}
