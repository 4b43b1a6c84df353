/*
 * Smooths a list of floats with a centred moving average: each output is the mean of the inputs
 * within window/2 on either side, clipped at the list ends, multiplied by scale.
 */
package com.selrotra.media.music;

import java.util.ArrayList;
import java.util.List;

  public class ThresholdFunction{
  	
	private final int window;
	private float scale=1;
  	public ThresholdFunction(int window,float scale){
  		this.window=window;
  		this.scale=scale;
  	}
	
  	public List<Float> calculate(List<Float> sList,int from,boolean filterLastValues){

  		ArrayList<Float> tList = new ArrayList<Float>(this.window);
  		
  		// Without filterLastValues, stops window/2 before the end: window=4, size 10 gives i from 0 to 7;
  		// with it, 0 to 9.
  		for(int i=from;(i<sList.size()-(this.window/2)) || (filterLastValues && i<sList.size());i++){
  			// The window is clipped at the edges: with window=4 and size 10, i=1 averages indexes
  			// 0 to 3 and i=9 averages 7 to 9.
  			int start = Math.max(0, i-this.window/2);
  			int end = Math.min(sList.size()-1, i+this.window/2);
  			float sum = 0;
  			for(int j=start;j<=end;j++){
  				sum+=(sList.get(j));
  			}
  			float average = sum;
  			average/=(end-start+1);
  			tList.add(average*scale);
  		}
  		return tList;
  	}

  	
  }
