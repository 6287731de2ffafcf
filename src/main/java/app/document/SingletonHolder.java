/*
 * Declares only a volatile static instance slot.
 */
package app.document;

public final class SingletonHolder {
    public static volatile SingletonHolder instance;
}
