// Stand-in for the Bukkit API's Block: a type, a data value and, for a sign, its four lines.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {

	private Material type;
	private byte data;
	final String[] lines = {"", "", "", ""};

	public Block(Material type, byte data) {
		this.type = type;
		this.data = data;
	}

	public Material getType() {
		return type;
	}

	public byte getData() {
		return data;
	}

	/** A Sign for a sign block, else a plain state. */
	public BlockState getState() {
		return type == Material.SIGN_POST || type == Material.WALL_SIGN ? new Sign(this) : new BlockState(this);
	}
}
