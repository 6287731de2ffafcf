package session;

/**
 * The path of the last PDF made from images.
 */
public final class ConvertResultHolder {
    public static volatile ConvertResultHolder instance;

    public String outputPath;

    public static ConvertResultHolder getInstance() {
        if (instance == null) {
            synchronized (ConvertResultHolder.class) {
                if (instance == null) {
                    instance = new ConvertResultHolder();
                }
            }
        }
        return instance;
    }
}
