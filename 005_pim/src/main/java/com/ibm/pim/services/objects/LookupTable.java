package com.ibm.pim.services.objects;

public class LookupTable extends Container
{
    // shadows the name field inherited from Container
    protected String name;
}
