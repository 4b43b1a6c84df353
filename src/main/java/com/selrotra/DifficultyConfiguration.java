package com.selrotra;

import com.selrotra.enums.enumDifficultySettings;

/**
 * Pairs a difficulty with the time in seconds a note takes to reach the player. A lower time means
 * faster notes.
 */
public class DifficultyConfiguration
{
	
	/// Board note speed in seconds
	private float timeToArriveNote;
	
	/// Difficulty setting.
	private enumDifficultySettings difficulty;

	/**
	 * Get the current difficulty for the game
	 *
	 * @param difficulty
	 *            Current setting for the difficulty.
	 */
	public DifficultyConfiguration(enumDifficultySettings  difficulty, float timeToArriveNote)
	{
		// Uses the given time as is, with no check against the difficulty.
		this.difficulty = difficulty ;
		this.timeToArriveNote = timeToArriveNote;
	}
	
	/**
	 * Get the current difficulty for the game
	 *
	 * @param difficulty
	 *            Current setting for the difficulty.
	 */
	public DifficultyConfiguration(enumDifficultySettings difficulty)
	{
		this.difficulty = difficulty;
		// EASY uses 1.8s, MEDIUM 1.4s, and HARD and LEGEND 1.3s. Any other constant leaves the
		// time at 0, and a null difficulty throws.
		switch (difficulty)
		{
		case EASY:
			timeToArriveNote = 1.8f;
			break;
		case MEDIUM:
			timeToArriveNote = 1.4f;
		break;
		case HARD:
			timeToArriveNote = 1.3f;
		break;
		case LEGEND:
			timeToArriveNote = 1.3f;
		break;
		default:
			break;
		}
	}
	

	/**
	 * Get the current difficulty of the game
	 *
	 * @return difficulty Get the current difficulty of the game
	 */
	public enumDifficultySettings getDifficulty()
	{
		return difficulty;
	}

	/**
	 * Set the current difficulty.
	 *
	 * @param difficulty
	 *            Current setting for the difficulty.
	 */
	public void setDifficulty(enumDifficultySettings  difficulty)
	{
		this.difficulty = difficulty;
	}
	
	/**
	 * Get the current time to Arrive Note. Value is in seconds
	 */
	public float getTimeToArriveNote() {
		return timeToArriveNote;
	}
	

	/**
	 * Set the time to get a note in seconds
	 */
	public void setTimeToArriveNote(float timeToArriveNote) {
		this.timeToArriveNote = timeToArriveNote;
	}


}
