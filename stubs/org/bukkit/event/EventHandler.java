// Stand-in for Bukkit's event handler mark, kept at run time for the plugin manager.
package org.bukkit.event;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
public @interface EventHandler{
}
