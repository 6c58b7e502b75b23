/*
 * Task that asks the player to gather a quantity of a material. initType builds the candidate
 * list, and generate keeps the entries whose threshold the difficulty's gather amount meets, picks
 * one at random and derives the goal count. needsCapping is set, so Task passes true to
 * raiseAmount and forwards raiseCap.
 */
package com.github.obrotra.tasks.TaskTypes;

import com.github.obrotra.tasks.ObjEntries.GoalEntry;
import com.github.obrotra.tasks.TaskInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class GatherTask extends Task {
	
	public List<GoalEntry> materials;
	public List<GoalEntry> viable;
	
	Random r;
	
	public GatherTask(){
		super();
	}

	public GatherTask(Difficulty difficulty, PayoutType payoutType, Player player) {
		super(difficulty, payoutType, player);
	}
	
	@Override
	public void initType(){
		
		identifier = "Gather";
		typeMultiplier = 1;
		needsCapping = true;
		
		materials = new ArrayList<GoalEntry>();
		viable = new ArrayList<GoalEntry>();
		
		//-1 means available at any difficulty
		materials.add(new GoalEntry(-1, Material.STONE, Material.COBBLESTONE));
		// Adds four log entries with data values 0 to 3, each named from the matching array
		// element.
		materials = addArrayWithData((byte) 4, new String[]{"Oak log", "Spruce log", "Birch log", "Jungle log"}, Material.LOG, -1, materials);	
		
		materials.add(new GoalEntry(5, Material.IRON_ORE));
		materials.add(new GoalEntry(5, Material.COAL_ORE, Material.COAL));
	}
	
	public List<GoalEntry> addArrayWithData(byte to, String[] nameList, Material type, int difficulty, List<GoalEntry> list){
		// Each data value from 0 to to minus one indexes nameList, so the array needs at least
		// that many names.
		for(byte i =0;i<to;i++){
			GoalEntry me = new GoalEntry(difficulty, type, i);
			me.overrideName(nameList[i]);
			list.add(me);
		}
		return list;
	}
	
	private GoalEntry randomGatherItem(){
		r = new Random();
		// Returns null when no material passed the difficulty filter; generate then returns null
		// too.
		if(viable.size() == 0){
			return null;
		}
		return viable.get(r.nextInt(viable.size()));
	}
	
	private void getViable(double gatherAmt){
		viable = new ArrayList<GoalEntry>();
		for(GoalEntry e : this.materials){
			// Entries marked -1 pass for any gather amount of -1 or more; the ore entries at 5
			// need a gather amount of at least 5.
			if(gatherAmt >= e.difficulty){
				viable.add(e);
			}
		}
	}

	@Override
	public TaskInfo generate() {

		getViable(this.difficulty.gatherAmount);
		GoalEntry randomGather = randomGatherItem();
		
		if(randomGather == null){
			return null;
		}
		//random base amount, scaled by the difficulty's gather amount
		r = new Random();
		// The base is 16 to 31; it is multiplied by the gather amount and truncated, so a base of
		// 20 with a gather amount of 1.5 gives 30.
		double goal = r.nextInt(16) + 16;
		goal *= this.difficulty.gatherAmount;
		int goalInt = (int) goal; 
		return new TaskInfo(0,goalInt,randomGather);
		
	}

}
