// Stand-in for Bukkit's ServicesManager: services registered by class.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

public class ServicesManager {
	private final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();

	public <T> void register(Class<T> service, T provider) {
		services.put(service, provider);
	}

	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		// An unregistered class gives a registration holding null here, where Bukkit returns null
		// itself.
		return new RegisteredServiceProvider<T>(service.cast(services.get(service)));
	}
}
