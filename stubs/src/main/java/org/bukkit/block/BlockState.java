// Stand-in for the Bukkit API's BlockState: a view of one block.
package org.bukkit.block;

public class BlockState {

	final Block block;

	BlockState(Block block) {
		this.block = block;
	}
}
