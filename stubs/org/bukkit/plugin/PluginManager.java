// stand-in: hands each event to the @EventHandler methods of the registered listeners that take its type
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager
{
	private final ArrayList<Listener> listeners = new ArrayList<Listener> ();

	public void registerEvents(Listener listener, Plugin plugin) { listeners.add(listener); }

	public void callEvent(Event event)
	{
		for(Listener listener : listeners)
			for(Method method : listener.getClass().getMethods())
				if(method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event))
				{
					try
					{
						method.invoke(listener, event);
					}
					catch(ReflectiveOperationException e)
					{
						// Rethrows a handler's failure, while Bukkit logs it and keeps calling the
						// other handlers.
						throw new IllegalStateException(e.getCause());
					}
				}
	}
}
