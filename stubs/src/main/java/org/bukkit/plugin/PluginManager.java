// Stand-in for the Bukkit API.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {

	public final Map<Method, Listener> handlers = new LinkedHashMap<Method, Listener>();

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method m : listener.getClass().getMethods()) if (m.isAnnotationPresent(EventHandler.class)) handlers.put(m, listener);
	}

	public void callEvent(Object event) {
		try {
			for (Method m : handlers.keySet()) if (m.getParameterTypes()[0].isInstance(event)) m.invoke(handlers.get(m), event);
		} catch (ReflectiveOperationException e) {
			// A failing handler stops dispatch here; Bukkit logs it and continues.
			throw new RuntimeException(e);
		}
	}
}
