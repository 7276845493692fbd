/* Stand-in for the AdBuddiz ad SDK's log levels: the one AndroidLauncher sets. */
package com.purplebrain.adbuddiz.sdk;

public enum AdBuddizLogLevel {
    Silent
}
