package com.selrotra.file;

import com.badlogic.gdx.Gdx;

/**
 * Loads CSV files from a given source
 */
public class CsvFileLoader {
	
	/**
	 * Stores the separator of a table column. Semicolon by default
	 */
	private String columnSeparator=";";
	/**
	 * Stores the separator of a table row. newLine by default
	 */
	private String rowSeparator="\n";
	
	/**
	 * Stores the Source File for loading
	 */
	private String source;
	
	
	/**
	 * Creates a new Csv File loader from a specified source
	 */
	public CsvFileLoader(String source) {
		this.source=source;
	}
	
	/**
	 * Creates a new Csv File loader from a specified source, with defined column and row separators
	 */
	public CsvFileLoader(String source,String separator,String rowSeparator) {
		this(source);
		columnSeparator=separator;
		this.rowSeparator=rowSeparator;
	}
	
	/**
	 * @return correctly formated Array
	 * @see #getTableFrom(String)
	 */
	public String[][] getTable(){
		return getTableFrom(source);
	}
	
	/**
	 * Gets table in a correctly formated Array
	 * @return correctly formated Array
	 */
	public String[][] getTableFrom(String source)
	{
		// Reads an internal asset path. split takes a regex, so separators like | or . need
		// escaping, and trailing empty rows are dropped.
		String [] rows=Gdx.files.internal(source).readString().split(rowSeparator);
		String[][] table=new String[rows.length][];
		int i=0;
		for(String row:rows){
			// Rows may differ in column count, and trailing empty columns are dropped by split.
			String[]r= row.split(columnSeparator);
			table[i]=r;
			i++;
		}
		return table;
	
	}

}
