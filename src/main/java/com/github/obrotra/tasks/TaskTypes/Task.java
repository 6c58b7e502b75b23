/*
 * Shared state and lifecycle for a player's task: init stores difficulty, payout type and player
 * and then lets the subclass set its type data, genInfo asks the subclass for goal info and builds
 * the payout, increaseGot records progress, and complete pays out. genInfo must run before
 * progress or payout calls, since those read taskInfo and payout.
 */
package com.github.obrotra.tasks.TaskTypes;

import com.github.obrotra.tasks.GlobalValues;
import com.github.obrotra.tasks.Payout;
import com.github.obrotra.tasks.TaskInfo;
import com.github.obrotra.tasks.TaskMain;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public abstract class Task extends TaskMain {

	public Difficulty difficulty;
	public PayoutType payoutType;
	public Player player;
	
	public TaskInfo taskInfo;
	public Payout payout;
	
	public String identifier = "Null";
	public double typeMultiplier = 0.0;
	public boolean needsCapping = false;
	
	
	public Task(Difficulty difficulty, PayoutType payoutType, Player player){
		init(difficulty, payoutType, player);
	}
	
	/**
	 * Leaves every field unset; init must be called before genInfo.
	 */
	public Task() {
		
	}
	
	public void init(Difficulty difficulty, PayoutType payoutType, Player player){
		this.difficulty = difficulty;
		this.payoutType = payoutType;
		this.player = player;
		// initType runs after the fields are set, so subclass setup can read difficulty and
		// player.
		initType();
	}
	
	public abstract void initType();
	
	public void genInfo(){
		taskInfo = this.generate();
		// The payout combines four multipliers: difficulty, task type, goal entry and global.
		// generate must return a TaskInfo here, since its goal amount and entry are read directly.
		payout = new Payout(payoutType, taskInfo.getGoalAmount(), new double[]{difficulty.multiplier, typeMultiplier, taskInfo.getEntry().payoutMultiplier, GlobalValues.GLOBAL_MULTIPLIER});
		payout.CreatePayout();
	}
	
	public abstract TaskInfo generate();
	
	public boolean isComplete(){
		if(taskInfo == null){
			return false;
		}else{
			int amount = taskInfo.getGoalAmount();
			int amountGot = taskInfo.getCurrentAmount();
			if(amountGot >= amount){
				return true;
			}
			return false;
		}
	}
	
	public void raiseCap(){
		if(!needsCapping){
			return;
		}
		taskInfo.raiseCap();
	}
	
	public void increaseGot(Player player, int amount){
		if(needsCapping){
			taskInfo.raiseAmount(true, amount);
		}else{
			taskInfo.raiseAmount(false, amount);
		}
		// The message fires only when the count equals the goal exactly, while isComplete accepts
		// any count at or above it.
		if(taskInfo.getGoalAmount() == taskInfo.getCurrentAmount()){
			player.sendMessage(ChatColor.GREEN + "You have completed your task.");
		}
	}
	
	public void complete(){
		payout.payout(player);
	}

}
