// stand-in: the sounds played; nothing is heard
package org.bukkit;

public enum Sound
{
	UI_BUTTON_CLICK, BLOCK_CALCITE_BREAK, BLOCK_PISTON_CONTRACT, ENTITY_ITEM_BREAK
}
