/*
 * Converts PIM attribute definitions into Attribute objects carrying a name and a type string.
 */
package com.ibm.pim.services.utils;

import com.ibm.pim.attribute.AttributeDefinition;
import com.ibm.pim.services.objects.Attribute;

import java.util.ArrayList;
import java.util.List;

public class AttributeHelper {
	
	public Attribute attributeDefinitionToAttribute(AttributeDefinition attDef) {
		// Gives the third Attribute argument null, so no value comes from the definition.
		return new Attribute(attDef.getName(), String.valueOf(attDef.getType()), null);
	}
	
	public List<Attribute> attributeDefinitionsToAttributes(List<AttributeDefinition> attDefList) {
		List<Attribute> attList = new ArrayList<Attribute>();
		
		// An empty input gives an empty list, and a null list throws NullPointerException.
		for (int i = 0; i < attDefList.size(); i++) {
			attList.add(attributeDefinitionToAttribute(attDefList.get(i)));
		}

		return attList;
	}
}
