// stand-in: chat colour codes
package org.bukkit;

public enum ChatColor
{
	/**
	 * Only six of Bukkit's codes exist in this stub.
	 */
	GOLD('6'), GRAY('7'), GREEN('a'), RED('c'), WHITE('f'), BOLD('l');

	private final char code;

	ChatColor(char code) { this.code = code; }
	public String toString() { return "\u00a7" + code; }
	public static String stripColor(String text) { return text == null ? null : text.replaceAll("\u00a7.", ""); }
}
