/*
 * NotePattern builds a timed note sequence through Builder, copying each NoteInfo into the pattern
 * so the two stay independent. multiply repeats the notes in time. setBaseTime shifts every note
 * to absolute time and measures the span. pop consumes notes from the front.
 */
package com.selrotra.game;

import com.badlogic.gdx.utils.Array;
import com.selrotra.enums.NOTES;
import com.selrotra.game.info.NoteInfo;

public class NotePattern 
{

	private Array<NoteInfo> notes;
	private float baseTime,duration,endDelay;
	
	private NotePattern(Builder b){
		notes = new Array<NoteInfo>();
		baseTime =	0;
		duration = 0;
		
		for(NoteInfo nt : b.notes)
			notes.add(new NoteInfo(nt));
		
		endDelay = b.endDelay;
	}
	
	/**
	 * Each pass copies the first length notes and places them after the current last note plus
	 * interval. Example: notes at 0 and 1 with interval 0.5 and n=1 add notes at 1.5 and 2.5. The
	 * pattern needs at least one note.
	 */
	public void multiply(int n,float interval){
		final int length = notes.size;
		for(int i=0;i<n;i++){
			final float lastTime = notes.get(notes.size -1).getTime();
			for(int j=0;j<length;j++){
				NoteInfo nt = new NoteInfo(notes.get(j));
				nt.setTime(lastTime + interval + nt.getTime());
				notes.add(nt);
			}
		}
	}
	
	/**
	 * The span is measured from the earliest start to the latest time plus duration. Example:
	 * times 0 and 1 with durations 0 and 2 give 3. Calling it again shifts the notes again.
	 */
	public void setBaseTime(float time){
		duration = 0;
		float tstart = Float.MAX_VALUE,tend = Float.MIN_VALUE;
		for(NoteInfo nt : notes){
			tstart = nt.getTime() < tstart ? nt.getTime() : tstart; 
			tend = nt.getTime() + nt.getDuration() > tend ? nt.getTime() + nt.getDuration() : tend; 
			nt.setTime(nt.getTime() + time);
		}
		duration = tend - tstart;

		baseTime = time;
	}
	
	public float getBaseTime(){
		return baseTime;
	}
	
	public float getEndDelay(){
		return endDelay;
	}
	
	public float duration(){
		return duration;
	}
	 
	/**
	 * Throws when empty; check hasNext first.
	 */
	public NoteInfo pop(){
		NoteInfo nt = notes.get(0);
		notes.removeIndex(0);
		return nt;
	}
	
	public boolean hasNext(){
		return notes.size > 0;
	}
	
	public int length(){
		return notes.size;
	}
	
	/**
	 * Returns the time of the last matching note in list order, or 0 if no note matches.
	 */
	public float last(int type){
		float time = 0;
		for(NoteInfo nt: notes)time = (nt.getType().ordinal() == type) ? nt.getTime() : time;		
		return time;
	}
	
	public Array<NoteInfo> getNotes()
	{
		return notes;
	}
	
	public static class Builder{
	
		private Array<NoteInfo> notes;
		private float endDelay;
		
		public Builder(){
			notes = new Array<NoteInfo>();
			endDelay = 0;
		}
		
		/**
		 * type is an ordinal into NOTES.
		 */
		public Builder push(float time,int type,float duration){
			NoteInfo n = new NoteInfo(time,NOTES.values()[type]);
			n.setDuration(duration);
			notes.add(n);
			return this;
		}
		
		public Builder push(float time,int type){
			return push(time,type,0);
		}
		
		public Builder push(Builder builder){
			for(NoteInfo nt: builder.notes){
				notes.add(new NoteInfo(nt));
			}
			return this;
		}
		
		public float length(){
			return notes.size;
		}
		
		/**
		 * Example: last note of that type at 2, interval 0.5 and length 3 append notes at 2.5, 3
		 * and 3.5.
		 */
		public Builder line(int type,int length,float interval){
			float last = last(type);
			for(int i=0;i < length;i++){
				push(last + interval,type);	
				last += interval;
			}
			return this;
		}
		
		public float last(int type){
			float time = 0;
			for(NoteInfo nt: notes)time = (nt.getType().ordinal() == type) ? nt.getTime() : time;		
			return time;
		}
		
		public Builder setEndDelay(float duration){
			endDelay = duration;
			return this;
		}
		
		public NotePattern build(){
			return new NotePattern(this);
		}
		
		/**
		 * Swaps only the times between mirrored positions, not the list order; with an odd count
		 * the middle note keeps its time.
		 */
		public Builder reverse(){
			final int length = notes.size;
			final int rev = (int)Math.floor(length * 0.5f);
			for(int i=0;i < rev;i++){
				NoteInfo	nt1 = notes.get(i),
							nt2 = notes.get(length - 1 - i);
							
				float t = nt1.getTime();
				nt1.setTime(nt2.getTime());
				nt2.setTime(t);
			}
			return this;
		}
	}
}
