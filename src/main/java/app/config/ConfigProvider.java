package app.config;

/**
 * Provides the client settings of the app's components.
 */
public interface ConfigProvider {
}
