/*
 * Holds the texts, the four how-to-choose tips, the free flag and the image of one fruit or
 * vegetable. All of them are set once by the constructor and only read afterwards through getters.
 */
package com.mibetia.pickme.veggies;

/**
 * One fruit or vegetable: its texts, its how-to-choose tips, whether it is free
 * and its image.  Items are ordered by name.
 */
public class FruitInfo implements Comparable<FruitInfo>
{
	private String name;
	private String description;
	private String storage;
	private String season;
	private String look;
	private String feel;
	private String smell;
	private String listen;
	private boolean free;
	private int image;

	public FruitInfo(String name, String description, String storage, String season, String look,
					 String feel, String smell, String listen, boolean free, int image)
	{
		this.name = name;
		this.description = description;
		this.storage = storage;
		this.season = season;
		this.look = look;
		this.feel = feel;
		this.smell = smell;
		this.listen = listen;
		this.free = free;
		this.image = image;
	}

	public String getName()
	{
		return name;
	}

	public String getDescription()
	{
		return description;
	}

	public String getStorage()
	{
		return storage;
	}

	public String getSeason()
	{
		return season;
	}

	public String getLook()
	{
		return look;
	}

	public String getFeel()
	{
		return feel;
	}

	public String getSmell()
	{
		return smell;
	}

	public String getListen()
	{
		return listen;
	}

	public boolean isFree()
	{
		return free;
	}

	public int getImage()
	{
		return image;
	}

	@Override
	public int compareTo(FruitInfo other)
	{
		// Orders by name alone with String.compareTo, which is case-sensitive and compares
		// character codes, so "apple" would sort after "Zucchini". Equal names compare as 0. A
		// null name throws NullPointerException.
		return name.compareTo(other.name);
	}

	@Override
	public String toString()
	{
		// For example, a free Artichoke whose season is "Spring, with a smaller crop in fall"
		// gives "Artichoke (free, Spring, with a smaller crop in fall)".
		return name + " (" + (free ? "free" : "locked") + ", " + season + ")";
	}
}
