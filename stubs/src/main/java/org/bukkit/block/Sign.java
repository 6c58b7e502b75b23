// Stand-in for the Bukkit API's Sign: the lines written on a sign block.
package org.bukkit.block;

public class Sign extends BlockState {

	Sign(Block block) {
		super(block);
	}

	public String getLine(int index) {
		return block.lines[index];
	}

	public void setLine(int index, String line) {
		block.lines[index] = line;
	}
}
