/*
 * Loads the vegetable catalogue once from an XML raw resource and hands out the shared, sorted
 * list of FruitInfo. The first getInstance call parses the file. Each vegetable element is paired
 * by index with a how_to_choose element and an entry of images, and then the list is sorted.
 * Positions used elsewhere refer to that sorted order.
 */
package com.mibetia.pickme.veggies;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Wraps a list of FruitInfo items to be displayed
 * in the application.  Implemented as a singleton
 * class.
 */
public class VegetableRepository 
{
	private static VegetableRepository instance;
	/**
	 * Shared static list, created at the start of parsing; after a parse error it holds whatever
	 * items were added before the failure.
	 */
	private static List vegetables;
	/**
	 * Drawable ids matched to vegetable elements by document order, so the i-th element gets
	 * images[i] whatever the later sort does.
	 */
	private static Integer[] images = {R.drawable.acornsquash, R.drawable.artichoke, 
		  							   R.drawable.arugula, R.drawable.asparagus, 
		  							   R.drawable.bananasquash, R.drawable.basil, R.drawable.beet,
		  							   R.drawable.bellpepper, R.drawable.broccoli, 
		  							   R.drawable.brussel, R.drawable.butternutsqu, 
		  							   R.drawable.buttonmush, R.drawable.cabbage, R.drawable.carrot,
		  							   R.drawable.califlower, R.drawable.celery, R.drawable.chives, 
		  							   R.drawable.cgreens, R.drawable.coriander, R.drawable.corn,
		  							   R.drawable.cremini, R.drawable.cucumber, R.drawable.garlic, 
		  							   R.drawable.ginger, R.drawable.gbeans, R.drawable.habanero,
		  							   R.drawable.jalepeno, R.drawable.kale, R.drawable.leek,
		  							   R.drawable.lettuce, R.drawable.lima, R.drawable.mint, 
		  							   R.drawable.okra, R.drawable.onion, R.drawable.oystermushroom,
		  							   R.drawable.parsely, R.drawable.parsnip, R.drawable.peas,
		  							   R.drawable.portobello, R.drawable.potato, R.drawable.pumpkin,
		  							   R.drawable.radicchio, R.drawable.raddish, R.drawable.rhubarb,
		  							   R.drawable.rutabaga, R.drawable.shallot, R.drawable.spinach,
		  							   R.drawable.sweetpotato, R.drawable.tomatillo, R.drawable.turnip,
		  							   R.drawable.yam, R.drawable.zucchini};
	private static DocumentBuilderFactory factory;
	private static DocumentBuilder builder;
		
	private VegetableRepository(Context ctx)
	{				
		loadVegetables(ctx);
	}
	
	public static VegetableRepository getInstance(Context ctx)
	{
		// Only the first call parses; later calls ignore ctx and return the same instance.
		if (instance == null)
			instance = new VegetableRepository(ctx);
		
		return instance;
	}
	
	private String getAttribute(NamedNodeMap attributes, String name)
    {
    	Node value = attributes.getNamedItem(name);    	
    	// Missing attributes come back as null.
    	return value != null ? value.getNodeValue() : null;
    }
	
	private void loadVegetables(Context ctx)
	{
		InputStream is = ctx.getResources().openRawResource(R.raw.vegetables);
		
		try 
		{							
	    	vegetables = new ArrayList();			
			factory = DocumentBuilderFactory.newInstance();
		   	builder = factory.newDocumentBuilder();		    				    	
	    	builder.isValidating();		    	
			Document document = builder.parse(is, null);			
			// normalize merges adjacent text nodes before any reading.
			document.getDocumentElement().normalize();
	    	
			NodeList fruits = document.getElementsByTagName("vegetable");
			// Tips are a separate element list; the i-th tip belongs to the i-th vegetable.
			NodeList tips = document.getElementsByTagName("how_to_choose");
			
	    	int len = fruits.getLength();
	    			
	    	for (int i = 0; i < len; i++)
	    	{
	    		Node v = fruits.item(i);
	    		NamedNodeMap attributes = v.getAttributes();
	    		
	    		String name = getAttribute(attributes, "name");
	    		String description = getAttribute(attributes, "description");
	    		String storage = getAttribute(attributes, "storage");
	    		String season = getAttribute(attributes, "season");
	    		String cost = getAttribute(attributes, "free");
	    		boolean free = false;
	    		
	    		// Only the exact string "true" marks an item free, so for example "True" or "yes"
	    		// leave it locked.
	    		if (cost.equals("true"))
	    			free = true;
	    		
	    		Node tip = tips.item(i);
	    		attributes = tip.getAttributes();
	    		
	    		String lookTip = getAttribute(attributes, "look");
	    		String feelTip = getAttribute(attributes, "feel");
	    		String smellTip = getAttribute(attributes, "smell");
	    		String listenTip = getAttribute(attributes, "listen");
	    		
	    		FruitInfo info = new FruitInfo(name, description, storage, season, lookTip, feelTip, smellTip, listenTip, 
	    									   free, images[i]);	  
	    		vegetables.add(info);
	    		
	    		Log.d("FruitParser", info.toString());
	    	}	    		    					
	    	
	    	// Sorting uses FruitInfo's natural ordering, so positions passed to getVegetable
	    	// follow that order, not the file's.
	    	Collections.sort(vegetables);
	    	
		} 
		catch (SAXException e) 
		{			
			e.printStackTrace();
		} 
		catch (IOException e) 
		{			
			e.printStackTrace();
		} 
		catch (ParserConfigurationException e) 
		{			
			e.printStackTrace();
		}	
		finally
		{
			// The stream is closed on every path, including parse failures.
			try
			{
				is.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	public int getImageResource(int position)
	{
		// Looks up the item at a sorted position and returns its image, which was fixed at parse
		// time.
		return getVegetable(position).getImage();
	}
	
	public List getVegetables()
	{
		// Returns the shared list itself, so callers see and can change the repository's contents.
		return vegetables;
	}
	
	public FruitInfo getVegetable(int position)
	{
		return (FruitInfo)vegetables.get(position);
	}
}
