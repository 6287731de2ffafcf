/*
 * Holds the environment, config provider and two typed providers passed in at construction, as
 * final fields.
 */
package app.core2;

import app.subscription.SubscriptionInfo;

import androidx.annotation.NonNull;

import app.config.ConfigProvider;

import app.environment.Environment2;

import app.session.SessionInfo;

import app.provider.Provider;

public final class AppComponents {
	public final ConfigProvider client;
	/**
	 * Matched by type, not name: logProvider supplies SessionInfo and sessionProvider supplies
	 * SubscriptionInfo.
	 */
	public final Provider<SessionInfo> logProvider;
	public final Provider<SubscriptionInfo> sessionProvider;
	public final Environment2 environment;

	public AppComponents(@NonNull Environment2 environment,
			@NonNull ConfigProvider clientSettings,
			@NonNull Provider<SessionInfo> logProvider,
			@NonNull Provider<SubscriptionInfo> sessionProvider) {
		this.environment = environment;
		client = clientSettings;
		this.logProvider = logProvider;
		this.sessionProvider = sessionProvider;
	}
}
