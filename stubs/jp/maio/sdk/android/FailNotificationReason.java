// Stand-in for the maio ad service's failure reasons, which are not served here.
package jp.maio.sdk.android;

public enum FailNotificationReason {
	ARGUMENT
}
