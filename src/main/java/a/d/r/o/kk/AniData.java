package a.d.r.o.kk;

/**
 * The downloaded wallpaper list, as Gson reads it: one entry per category.
 */
public class AniData {
    public D[] d;

    /**
     * A category: its tab name and the URLs of its images.
     */
    public static class D {
        public String name;
        public String[] d;
    }
}
