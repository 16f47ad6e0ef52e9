/*
 * Holds a spec's id, name, type text, attribute list, localized flag, optional sub-spec and file
 * spec type. It is filled through setters, through the all-field constructor, or by copying a
 * com.ibm.pim.spec.Spec. The copy turns the type into its string form and builds the attribute
 * list through AttributeHelper. It sets neither fileSpecType nor subSpec.
 */
package com.ibm.pim.services.objects;

import com.ibm.pim.services.utils.AttributeHelper;

import java.util.List;

public class Spec {

	private String name;
	private String type;
	private List<Attribute> attributes;
	/**
	 * Wrapper type, so it stays null after the no-argument constructor until set.
	 */
	private Boolean isLocalized;
	private int id;
	/**
	 * No constructor assigns this, so only setSubSpec gives it a value.
	 */
	private Spec subSpec = null;
	private String fileSpecType;
	
	public Spec() {
	}
	
	public Spec (int id, String name, String type, List<Attribute> attributes, Boolean isLocalized, String fileSpecType) {
		this.id = id;
		this.name = name;
		this.type = type;
		this.attributes = attributes;
		this.isLocalized = isLocalized;
		this.fileSpecType = fileSpecType;
	}
	
	public Spec (com.ibm.pim.spec.Spec pimSpec) {
		this.id = pimSpec.getId();
		this.name = pimSpec.getName();
		// String.valueOf yields the type's string form, which SpecHelper.stringToSpecType maps
		// back when it equals one of its constant names.
		this.type = String.valueOf(pimSpec.getType());
		
		AttributeHelper attHelper = new AttributeHelper();
		// Builds a new list, in the same order as the definitions.
		this.attributes = attHelper.attributeDefinitionsToAttributes(pimSpec.getAttributeDefinitions());
		
		this.isLocalized = pimSpec.isLocalized();
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Spec getSubSpec() {
		return subSpec;
	}

	public void setSubSpec(Spec subSpec) {
		this.subSpec = subSpec;
	}

	public List<Attribute> getAttributes() {
		return attributes;
	}

	public void setAttributes(List<Attribute> attributes) {
		this.attributes = attributes;
	}

	public Boolean isLocalized() {
		return isLocalized;
	}

	public void setLocalized(Boolean isLocalized) {
		this.isLocalized = isLocalized;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFileSpecType() {
		return fileSpecType;
	}

	public void setFileSpecType(String fileSpecType) {
		this.fileSpecType = fileSpecType;
	}

	
}
