package app.crypto;

public final class CipherHolder {

    /**
     * Seeded once when the class loads; every caller shares one keystream.
     */
    public static final Rc4Cipher cipher = new Rc4Cipher();

    static {
        // Seeded from the current time and the free memory
        String seed = System.currentTimeMillis() + "+" + Runtime.getRuntime().freeMemory();
        byte[] bytes = seed.getBytes();
        cipher.initState(bytes.length, bytes);
    }
}
