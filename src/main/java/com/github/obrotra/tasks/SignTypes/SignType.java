/*
 * Base for the plugin's sign kinds: Work receives a sign-related event, checks the matching
 * tasks.use, tasks.create or tasks.break permission built from the permission suffix, then calls
 * the subclass hook or sends the denial text in red. Subclasses supply the identifier, permission
 * and three denial messages, and implement onUse, onCreate and onDestroy.
 */
package com.github.obrotra.tasks.SignTypes;

import com.github.obrotra.tasks.TaskHandler;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public abstract class SignType {

	public String identifier = "";
	public String permission = "";
	
	/**
	 * Denial messages, filled in by each subclass constructor and sent by Work when a permission
	 * check fails.
	 */
	public String cantUse;
	public String cantBreak;
	public String cantCreate;
	
	public SignType(String id, String perm){
		
		this.identifier = id;
		this.permission = perm;
		
	}
	
	public boolean canDestroy(Player player){
		if(player.hasPermission("tasks.break." + permission)){
			return true;
		}
		return false;
	}
	
	public boolean canCreate(Player player){
		if(player.hasPermission("tasks.create." + permission)){
			return true;
		}
		return false;
	}
	
	public boolean canUse(Player player){
		if(player.hasPermission("tasks.use." + permission)){
			return true;
		}
		return false;
	}
	
	public String getIdentifier(){
		return this.identifier;
	}
	
	public void Work(Event event){
		if(event instanceof PlayerInteractEvent){
			// The permission check comes before the action check, so a player without permission
			// gets cantUse on any interaction, including left clicks, while a permitted player
			// reaches onUse only on a right click of a block.
			if(canUse(((PlayerInteractEvent) event).getPlayer())){
				if(!(((PlayerInteractEvent) event).getAction() == Action.RIGHT_CLICK_BLOCK)){
					return;
				}
				onUse((PlayerInteractEvent) event);
			}else{
				((PlayerInteractEvent) event).getPlayer().sendMessage(ChatColor.RED + cantUse);
			}
		}
		if(event instanceof SignChangeEvent){
			if(canCreate(((SignChangeEvent) event).getPlayer())){
				 ((SignChangeEvent) event).setLine(0, TaskHandler.Signs.getFormattedLine0(this.getIdentifier(), true));
				onCreate((SignChangeEvent) event);
			}else{
				((SignChangeEvent) event).getPlayer().sendMessage(ChatColor.RED + cantCreate);
				((SignChangeEvent) event).setCancelled(true);
			}
		}
		if(event instanceof BlockBreakEvent){
			// Break handling runs only when the event carries a player; otherwise the break
			// proceeds untouched.
			if(((BlockBreakEvent) event).getPlayer() != null){
				if(canDestroy(((BlockBreakEvent) event).getPlayer())){
					onDestroy((BlockBreakEvent) event);
				}else{
					((BlockBreakEvent) event).getPlayer().sendMessage(ChatColor.RED + cantBreak);
					((BlockBreakEvent) event).setCancelled(true);
				}
			}
		}
	}
	
	public abstract void onUse(PlayerInteractEvent event);
	
	public abstract void onCreate(SignChangeEvent event);
	
	public abstract void onDestroy(BlockBreakEvent event);
	
}
