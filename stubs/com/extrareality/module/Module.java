// Stand-in for the outside scanning SDK's module: what the scan view loads.
package com.extrareality.module;

public abstract class Module {
    public enum LaunchMethod { ExternalLink, Recents, Favorites }
}
