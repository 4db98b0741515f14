package jallatro.oishikusushi.singletons;

/**
 * Shared holder for image loading with Glide; callers use Glide.with directly.
 */
public class GlideSingleton {

    private static GlideSingleton instance;

    public static GlideSingleton getInstance() {
        if (instance == null) {
            instance = new GlideSingleton();
        }
        return instance;
    }
}
