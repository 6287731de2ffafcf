package config;

/**
 * Something that holds the application's delegate manager.
 */
public interface DelegateManagerHolder {
}
