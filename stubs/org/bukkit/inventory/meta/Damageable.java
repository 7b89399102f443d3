// stand-in: meta that takes damage
package org.bukkit.inventory.meta;

public interface Damageable
{
	int getDamage();
	void setDamage(int damage);
}
