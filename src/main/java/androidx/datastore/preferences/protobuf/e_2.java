package androidx.datastore.preferences.protobuf;

/**
 * The app's shared helper joining three texts.
 */
public final class e_2 {

    private e_2() {
    }

    public static String f(String a, String b, String c) {
        return a + b + c;
    }
}
