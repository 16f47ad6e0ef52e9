package com.venetica.vbr.client;

/**
 * Stand-in for the content repository bridge's description of one property of an item class or
 * data map: name, description, data type and the query operators the type supports.
 */
public class PropertyDescription {
    private static final String[] STRING_OPERATORS = {"=", "<>", "Like"};
    private static final String[] ORDERED_OPERATORS = {"=", "<>", ">", ">=", "<", "<="};

    private String name;
    private String description;
    private String dataType = "STRING";
    private boolean system;

    public PropertyDescription() {
    }

    PropertyDescription(String name, String description, String dataType, boolean system) {
        this.name = name;
        this.description = description;
        this.dataType = dataType;
        this.system = system;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getDataTypeAsString() {
        return dataType;
    }

    public boolean getIsSystemProperty() {
        return system;
    }

    /** Every property of this bridge can be read back in query results. */
    public boolean getIsSelectable() {
        return true;
    }

    /** Any property but a system one can be used in a query's criteria. */
    public boolean getIsQueryable() {
        return !system;
    }

    public String[] getSupportedOperators() {
        return (dataType.equals("STRING") ? STRING_OPERATORS : ORDERED_OPERATORS).clone();
    }
}
