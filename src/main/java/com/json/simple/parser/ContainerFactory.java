package com.json.simple.parser;

import java.util.List;
import java.util.Map;

public interface ContainerFactory{
	/**
	 * @return A Map instance to store a JSON object.
	 */
	public Map createObjectContainer();
	
	/**
	 * @return A List instance to store a JSON array.
	 */
	public List creatArrayContainer();
}
