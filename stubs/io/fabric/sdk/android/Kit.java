/*
 * Stand-in for Fabric (the crash reporting host), which is not served: a kit that Fabric starts.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
