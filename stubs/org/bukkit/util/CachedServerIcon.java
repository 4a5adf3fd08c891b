package org.bukkit.util;

/** Stand-in for the Bukkit API's CachedServerIcon. */
public interface CachedServerIcon {
}
