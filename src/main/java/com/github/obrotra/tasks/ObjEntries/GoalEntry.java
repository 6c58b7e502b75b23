/*
 * Describes one possible task target, either an entity type or a material with an optional data
 * value, plus its difficulty threshold, payout multiplier and display name. Task types pick from
 * lists of these, and getName supplies the text shown on notes.
 */
package com.github.obrotra.tasks.ObjEntries;

import com.github.obrotra.tasks.TaskUtils;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;

public class GoalEntry {
	
	/**
	 * -1 marks an entry usable at any difficulty; GatherTask compares this value against the
	 * difficulty's gather amount.
	 */
	public int difficulty = -1;
	public double payoutMultiplier = 1;
	public String nameOverride;

	/**
	 * raw is the first material given and actual the second; for GatherTask's stone entry, raw is
	 * STONE and actual is COBBLESTONE.
	 */
	public Material raw;
	public Material actual;
	public byte dataValue = 0;
	
	public EntityType target;
	
	public GoalEntry(int difficulty, EntityType target){
		this.target = target;
		this.difficulty = difficulty;
	}
	
	public GoalEntry(int difficulty, Material it, byte dataValue){
		this.difficulty = difficulty;
		this.dataValue = dataValue;
		this.raw = it;
		this.actual = it;
	}
	
	public GoalEntry(int difficulty, Material raw, Material it){
		this.difficulty = difficulty;
		this.raw = raw;
		this.actual = it;
	}
	
	public GoalEntry(int difficulty, Material it){
		this.difficulty = difficulty;
		this.raw = it;
		this.actual = it;
	}
	
	public void overrideName(String s){
		nameOverride = s;
	}
	
	public double getMultiplier(){
		return ((payoutMultiplier != 1)? payoutMultiplier : 1);
	}
	
	public void setMultiplier(double multiplier){
		payoutMultiplier = multiplier;
	}
	
	public boolean isAnyDifficulty(){
		return (difficulty == -1);
	}
	
	public boolean isEntityType(){
		return (target != null);
	}
	
	public boolean isBlockType(){
		return (actual != null);
	}
	
	public boolean needsData(){
		// Data value 0 counts as needing no data, so the first log variant reports false.
		return (dataValue > 0);
	}
	
	@Override
	public String toString(){
		String string = "";
		if(this.isEntityType()){
			string = this.target.name();
		}
		// When both a target and a material are set, the material name wins because it is assigned
		// last.
		if(this.isBlockType()){
			string = this.actual.name();
		}
		return string;
	}
	
	public String getName(){
		if(!(nameOverride == null || nameOverride.isEmpty())){
			return nameOverride;
		}
		return TaskUtils.formatCodeName(this.toString());
	}
}
