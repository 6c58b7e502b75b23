/*
 * Task that asks the player to kill a number of one mob type drawn from a fixed whitelist of
 * zombie, skeleton, spider and creeper. generate picks any whitelist entry, without comparing its
 * difficulty value, and scales a small random count by the difficulty's gather amount.
 */
package com.github.obrotra.tasks.TaskTypes;

import com.github.obrotra.tasks.ObjEntries.GoalEntry;
import com.github.obrotra.tasks.TaskInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class KillTask extends Task {

	public List<GoalEntry> whitelist;
			
	Random r;
	
	public KillTask(){
		super();
	}
	
	public KillTask(Difficulty difficulty, PayoutType payoutType, Player tasker) {
		super(difficulty, payoutType, tasker);
	}

	@Override
	public void initType() {
		
		identifier = "Kill";
		// typeMultiplier joins the difficulty, entry and global multipliers when Task.genInfo
		// builds the payout.
		typeMultiplier = 4;
		
		whitelist = new ArrayList<GoalEntry>();
		
		whitelist.add(new GoalEntry(15, EntityType.ZOMBIE));
		whitelist.add(new GoalEntry(15, EntityType.SKELETON));
		whitelist.add(new GoalEntry(15, EntityType.SPIDER));
		whitelist.add(new GoalEntry(15, EntityType.CREEPER));
		
	}
	
	private GoalEntry randomTarget(){
		r = new Random();
		if(whitelist.size() == 0){
			return null;
		}
		return whitelist.get(r.nextInt(whitelist.size()));
	}

	@Override
	public TaskInfo generate() {
		GoalEntry randomTarget = randomTarget();
		
		if(randomTarget == null){
			return null;
		}
		//random base amount, scaled by the difficulty's gather amount
		r = new Random();
		// The base is 2 to 7; with a gather amount of 1.5, a base of 5 becomes 7.5 and truncates
		// to 7.
		double goal = r.nextInt(6) + 2;
		goal *= this.difficulty.gatherAmount;
		int goalInt = (int) goal; 
		return new TaskInfo(0,goalInt,randomTarget);
	}
	
}
