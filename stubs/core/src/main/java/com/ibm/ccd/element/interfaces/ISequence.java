// Stand-in for the product server core: ISequence, part of the element layer (containers, entries, specs, nodes, validation).
package com.ibm.ccd.element.interfaces;

public interface ISequence {

    int getCurrentValue();

    int getId();

    int getNextValue();
}
